/*
 * Connects the twelve view fields of ChatMultipleChoiceContactActivity to views in its layout by
 * id, and sets them all back to null on unbind. The fields include a title bar, an edit text, a
 * contact ListView, a refresh layout, a FixedListView for selected contacts, and several text,
 * image and layout views.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatMultipleChoiceContactActivity_ViewBinding implements Unbinder {
  private ChatMultipleChoiceContactActivity target;

  /**
   * Searches under the window's decor view, so the layout must already be set, or the required
   * lookups below throw.
   */
  public ChatMultipleChoiceContactActivity_ViewBinding(
      ChatMultipleChoiceContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the lookup throw an IllegalStateException that
   * names the field. Views are assigned in the order listed, so a failure leaves the later fields
   * unset.
   */
  public ChatMultipleChoiceContactActivity_ViewBinding(ChatMultipleChoiceContactActivity target,
      View source) {
    this.target = target;

    target.tbSelectContacts = Utils.findRequiredViewAsType(source, R.id.tb_select_contacts, "field 'tbSelectContacts'", BaseTitleBar.class);
    target.etSelectContacts = Utils.findRequiredViewAsType(source, R.id.et_select_contacts, "field 'etSelectContacts'", EditText.class);
    target.ivSelectCancel = Utils.findRequiredViewAsType(source, R.id.iv_select_cancel, "field 'ivSelectCancel'", ImageView.class);
    target.lvSelectContacts = Utils.findRequiredViewAsType(source, R.id.lv_select_contacts, "field 'lvSelectContacts'", ListView.class);
    target.srSelectContacts = Utils.findRequiredViewAsType(source, R.id.sr_select_contacts, "field 'srSelectContacts'", SmartRefreshLayout.class);
    target.tvSelectContacts = Utils.findRequiredViewAsType(source, R.id.tv_select_contacts, "field 'tvSelectContacts'", TextView.class);
    target.llSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_select_delete, "field 'llSelectDelete'", LinearLayout.class);
    // Bound as FixedListView, so the layout must declare that widget type under this id, not a
    // plain ListView.
    target.lvSelectedContacts = Utils.findRequiredViewAsType(source, R.id.lv_selected_contacts, "field 'lvSelectedContacts'", FixedListView.class);
    target.llSelectMask = Utils.findRequiredViewAsType(source, R.id.ll_select_mask, "field 'llSelectMask'", LinearLayout.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    target.llSelectedContacts = Utils.findRequiredViewAsType(source, R.id.ll_selected_contacts, "field 'llSelectedContacts'", LinearLayout.class);
    target.tvChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_choose_determine, "field 'tvChooseDetermine'", TextView.class);
  }

  /**
   * Clears target before the fields, so a repeated call fails at once with an exception. After it
   * returns, the activity must not touch any of these views.
   */
  @Override
  public void unbind() {
    ChatMultipleChoiceContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSelectContacts = null;
    target.etSelectContacts = null;
    target.ivSelectCancel = null;
    target.lvSelectContacts = null;
    target.srSelectContacts = null;
    target.tvSelectContacts = null;
    target.llSelectDelete = null;
    target.lvSelectedContacts = null;
    target.llSelectMask = null;
    target.tvSelectedCount = null;
    target.llSelectedContacts = null;
    target.tvChooseDetermine = null;
  }
}
