/*
 * Fills the activity's view fields by finding each id under a root view and casting it to the
 * field's type, and nulls them again on unbind. Constructing the binding does the lookup, and
 * unbind() may be called only once per binding.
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

public class UserLogonResetPasswordActivity_ViewBinding implements Unbinder {
  private UserLogonResetPasswordActivity target;

  public UserLogonResetPasswordActivity_ViewBinding(UserLogonResetPasswordActivity target) {
    // When given only the activity, the search root is its window's decor view, so every view in
    // the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public UserLogonResetPasswordActivity_ViewBinding(UserLogonResetPasswordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted field name goes into that error message.
    target.tbResetPd = Utils.findRequiredViewAsType(source, R.id.tb_reset_pd, "field 'tbResetPd'", BaseTitleBar.class);
    target.etResetPdPass1 = Utils.findRequiredViewAsType(source, R.id.et_reset_pd_pass1, "field 'etResetPdPass1'", EditText.class);
    target.etResetPdPass2 = Utils.findRequiredViewAsType(source, R.id.et_reset_pd_pass2, "field 'etResetPdPass2'", EditText.class);
    target.btResetPdDetermine = Utils.findRequiredViewAsType(source, R.id.bt_reset_pd_determine, "field 'btResetPdDetermine'", TextView.class);
    target.ivResetPdShow1 = Utils.findRequiredViewAsType(source, R.id.iv_reset_pd_show1, "field 'ivResetPdShow1'", ImageView.class);
    target.ivResetPdShow2 = Utils.findRequiredViewAsType(source, R.id.iv_reset_pd_show2, "field 'ivResetPdShow2'", ImageView.class);
    target.ivResetPdCancel1 = Utils.findRequiredViewAsType(source, R.id.iv_reset_pd_cancel1, "field 'ivResetPdCancel1'", ImageView.class);
    target.ivResetPdCancel2 = Utils.findRequiredViewAsType(source, R.id.iv_reset_pd_cancel2, "field 'ivResetPdCancel2'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserLogonResetPasswordActivity target = this.target;
    // The guard rejects a second unbind, because the first call clears target before it nulls the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.tbResetPd = null;
    target.etResetPdPass1 = null;
    target.etResetPdPass2 = null;
    target.btResetPdDetermine = null;
    target.ivResetPdShow1 = null;
    target.ivResetPdShow2 = null;
    target.ivResetPdCancel1 = null;
    target.ivResetPdCancel2 = null;
  }
}
