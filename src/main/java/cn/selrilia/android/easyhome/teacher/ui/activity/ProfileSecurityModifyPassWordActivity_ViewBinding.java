/*
 * Assigns the title bar, three password fields and six icon views of
 * ProfileSecurityModifyPassWordActivity by id, and clears every one of them on unbind. Each field
 * the activity marks with BindView needs a matching lookup here and a matching null in unbind, or
 * it stays unset or is left holding a stale view.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileSecurityModifyPassWordActivity_ViewBinding implements Unbinder {
  private ProfileSecurityModifyPassWordActivity target;

  public ProfileSecurityModifyPassWordActivity_ViewBinding(
      ProfileSecurityModifyPassWordActivity target) {
    // Looks up the views in the window's decor view, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileSecurityModifyPassWordActivity_ViewBinding(
      ProfileSecurityModifyPassWordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view is not of the requested class.
    target.tbModifyPassword = Utils.findRequiredViewAsType(source, R.id.tb_modify_password, "field 'tbModifyPassword'", BaseTitleBar.class);
    target.etModifyPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_modify_password_old, "field 'etModifyPasswordOld'", EditText.class);
    target.etModifyPasswordNew1 = Utils.findRequiredViewAsType(source, R.id.et_modify_password_new1, "field 'etModifyPasswordNew1'", EditText.class);
    target.etModifyPasswordNew2 = Utils.findRequiredViewAsType(source, R.id.et_modify_password_new2, "field 'etModifyPasswordNew2'", EditText.class);
    target.ivOldPasswdCancel = Utils.findRequiredViewAsType(source, R.id.iv_old_passwd_cancel, "field 'ivOldPasswdCancel'", ImageView.class);
    target.ivOldPasswdShow = Utils.findRequiredViewAsType(source, R.id.iv_old_passwd_show, "field 'ivOldPasswdShow'", ImageView.class);
    target.ivNewPasswdCancel1 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_cancel1, "field 'ivNewPasswdCancel1'", ImageView.class);
    target.ivNewPasswdShow1 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_show1, "field 'ivNewPasswdShow1'", ImageView.class);
    target.ivNewPasswdCancel2 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_cancel2, "field 'ivNewPasswdCancel2'", ImageView.class);
    target.ivNewPasswdShow2 = Utils.findRequiredViewAsType(source, R.id.iv_new_passwd_show2, "field 'ivNewPasswdShow2'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileSecurityModifyPassWordActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind always reaches this throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released with the window, and any later use of
    // these fields in the activity gets null.
    target.tbModifyPassword = null;
    target.etModifyPasswordOld = null;
    target.etModifyPasswordNew1 = null;
    target.etModifyPasswordNew2 = null;
    target.ivOldPasswdCancel = null;
    target.ivOldPasswdShow = null;
    target.ivNewPasswdCancel1 = null;
    target.ivNewPasswdShow1 = null;
    target.ivNewPasswdCancel2 = null;
    target.ivNewPasswdShow2 = null;
  }
}
