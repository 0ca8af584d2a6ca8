/*
 * Binds the activity's view fields by id with Butterknife's Utils.findRequiredViewAsType, which
 * checks that each view exists and has the expected type, and unbind sets those fields back to
 * null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatSingleChoiceContactActivity_ViewBinding implements Unbinder {
  private ChatSingleChoiceContactActivity target;

  public ChatSingleChoiceContactActivity_ViewBinding(ChatSingleChoiceContactActivity target) {
    // Without an explicit root, the views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChatSingleChoiceContactActivity_ViewBinding(ChatSingleChoiceContactActivity target,
      View source) {
    this.target = target;

    target.tbSelectContacts = Utils.findRequiredViewAsType(source, R.id.tb_select_contacts, "field 'tbSelectContacts'", BaseTitleBar.class);
    target.etSelectContacts = Utils.findRequiredViewAsType(source, R.id.et_select_contacts, "field 'etSelectContacts'", EditText.class);
    target.ivSelectCancel = Utils.findRequiredViewAsType(source, R.id.iv_select_cancel, "field 'ivSelectCancel'", ImageView.class);
    target.lvSelectContacts = Utils.findRequiredViewAsType(source, R.id.lv_select_contacts, "field 'lvSelectContacts'", ListView.class);
    target.srSelectContacts = Utils.findRequiredViewAsType(source, R.id.sr_select_contacts, "field 'srSelectContacts'", SmartRefreshLayout.class);
    target.tvSelectContacts = Utils.findRequiredViewAsType(source, R.id.tv_select_contacts, "field 'tvSelectContacts'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatSingleChoiceContactActivity target = this.target;
    // Unbinding works only once: target has already been nulled, so a second call throws
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSelectContacts = null;
    target.etSelectContacts = null;
    target.ivSelectCancel = null;
    target.lvSelectContacts = null;
    target.srSelectContacts = null;
    target.tvSelectContacts = null;
  }
}
