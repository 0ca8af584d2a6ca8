/*
 * Binds the choose-object screen's views, such as the search field, cancel icon, lists and
 * buttons, into the activity's fields by resource id, and clears them again on unbind. Binding
 * must happen before the activity reads these fields. Unbind is valid only once per instance, and
 * repeating it throws IllegalStateException.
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

public class NoticeSendChooseObjectActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Unbind sets it to null, and a later unbind checks that.
   */
  private NoticeSendChooseObjectActivity target;

  /**
   * Uses the window's decor view as the search root. The activity's layout must already be
   * inflated, because every lookup here is required.
   */
  public NoticeSendChooseObjectActivity_ViewBinding(NoticeSendChooseObjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against a caller-supplied root. The ids are searched only within that view's hierarchy.
   */
  public NoticeSendChooseObjectActivity_ViewBinding(NoticeSendChooseObjectActivity target,
      View source) {
    this.target = target;

    // Each view is found by id and checked against the stated class. A missing or mismatched view
    // makes ButterKnife throw IllegalStateException whose message includes the quoted field name,
    // so all fifteen ids must exist under source.
    target.tbAChooseObject = Utils.findRequiredViewAsType(source, R.id.tb_a_choose_object, "field 'tbAChooseObject'", BaseTitleBar.class);
    target.etAChooseObject = Utils.findRequiredViewAsType(source, R.id.et_a_choose_object, "field 'etAChooseObject'", EditText.class);
    target.ivAChooseCancel = Utils.findRequiredViewAsType(source, R.id.iv_a_choose_cancel, "field 'ivAChooseCancel'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.llAChooseFenzu = Utils.findRequiredViewAsType(source, R.id.ll_a_choose_fenzu, "field 'llAChooseFenzu'", LinearLayout.class);
    // This one is bound as a plain View with no type check, so any view with that id is accepted.
    // Only its absence throws.
    target.vvContactLine = Utils.findRequiredView(source, R.id.vv_contact_line, "field 'vvContactLine'");
    target.llAChooseZhiwu = Utils.findRequiredViewAsType(source, R.id.ll_a_choose_zhiwu, "field 'llAChooseZhiwu'", LinearLayout.class);
    target.lvAChooseObject = Utils.findRequiredViewAsType(source, R.id.lv_a_choose_object, "field 'lvAChooseObject'", ListView.class);
    target.tvAChooseObject = Utils.findRequiredViewAsType(source, R.id.tv_a_choose_object, "field 'tvAChooseObject'", TextView.class);
    target.llAChooseDelete = Utils.findRequiredViewAsType(source, R.id.ll_a_choose_delete, "field 'llAChooseDelete'", LinearLayout.class);
    target.lvAChooseSelect = Utils.findRequiredViewAsType(source, R.id.lv_a_choose_select, "field 'lvAChooseSelect'", FixedListView.class);
    target.llAChooseMask = Utils.findRequiredViewAsType(source, R.id.ll_a_choose_mask, "field 'llAChooseMask'", LinearLayout.class);
    target.tvAChooseSelected = Utils.findRequiredViewAsType(source, R.id.tv_a_choose_selected, "field 'tvAChooseSelected'", TextView.class);
    target.llAChooseSelected = Utils.findRequiredViewAsType(source, R.id.ll_a_choose_selected, "field 'llAChooseSelected'", LinearLayout.class);
    // Binding stops at the first view that fails, so the fields before it stay set and the rest
    // stay null.
    target.tvAChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_a_choose_determine, "field 'tvAChooseDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeSendChooseObjectActivity target = this.target;
    // Guards against a double unbind, which would otherwise go through the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first makes any later unbind call fail.
    this.target = null;

    // Clearing all fifteen fields releases the views. Code that reads them after unbind gets null.
    target.tbAChooseObject = null;
    target.etAChooseObject = null;
    target.ivAChooseCancel = null;
    target.llHead = null;
    target.llAChooseFenzu = null;
    target.vvContactLine = null;
    target.llAChooseZhiwu = null;
    target.lvAChooseObject = null;
    target.tvAChooseObject = null;
    target.llAChooseDelete = null;
    target.lvAChooseSelect = null;
    target.llAChooseMask = null;
    target.tvAChooseSelected = null;
    target.llAChooseSelected = null;
    target.tvAChooseDetermine = null;
  }
}
