/*
 * Binds UserInitPassWordActivity's title bar, three password fields, submit view and six
 * clear/show icons by id from a view tree. unbind() empties those fields again. The activity's
 * bind() registers listeners on these references, so binding must come before it. After unbind()
 * has run, the references are null again.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class UserInitPassWordActivity_ViewBinding implements Unbinder {
  private UserInitPassWordActivity target;

  public UserInitPassWordActivity_ViewBinding(UserInitPassWordActivity target) {
    // The one-argument form searches the decor view, which holds the activity's whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public UserInitPassWordActivity_ViewBinding(UserInitPassWordActivity target, View source) {
    this.target = target;

    target.tbInitPd = Utils.findRequiredViewAsType(source, R.id.tb_init_pd, "field 'tbInitPd'", BaseTitleBar.class);
    target.editInitOld = Utils.findRequiredViewAsType(source, R.id.edit_init_old, "field 'editInitOld'", EditText.class);
    target.editInitPass1 = Utils.findRequiredViewAsType(source, R.id.edit_init_pass1, "field 'editInitPass1'", EditText.class);
    target.editInitPass2 = Utils.findRequiredViewAsType(source, R.id.edit_init_pass2, "field 'editInitPass2'", EditText.class);
    // btnInitExecute is looked up as a TextView, so the layout may use any TextView subclass for
    // it, a Button included. A view of another type makes the lookup throw with this field's name.
    target.btnInitExecute = Utils.findRequiredViewAsType(source, R.id.btn_init_execute, "field 'btnInitExecute'", TextView.class);
    target.ivOldPasswdCancel = Utils.findRequiredViewAsType(source, R.id.iv_old_passwd_cancel, "field 'ivOldPasswdCancel'", ImageView.class);
    target.ivOldPasswdShow = Utils.findRequiredViewAsType(source, R.id.iv_old_passwd_show, "field 'ivOldPasswdShow'", ImageView.class);
    target.ivNewPasswdCancel1 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_cancel1, "field 'ivNewPasswdCancel1'", ImageView.class);
    target.ivNewPasswdShow1 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_show1, "field 'ivNewPasswdShow1'", ImageView.class);
    target.ivNewPasswdCancel2 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_cancel2, "field 'ivNewPasswdCancel2'", ImageView.class);
    target.ivNewPasswdShow2 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_show2, "field 'ivNewPasswdShow2'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserInitPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind() throws at the check above rather than repeating
    // the clearing.
    this.target = null;

    // After this, any code that touches these fields meets null.
    target.tbInitPd = null;
    target.editInitOld = null;
    target.editInitPass1 = null;
    target.editInitPass2 = null;
    target.btnInitExecute = null;
    target.ivOldPasswdCancel = null;
    target.ivOldPasswdShow = null;
    target.ivNewPasswdCancel1 = null;
    target.ivNewPasswdShow1 = null;
    target.ivNewPasswdCancel2 = null;
    target.ivNewPasswdShow2 = null;
  }
}
