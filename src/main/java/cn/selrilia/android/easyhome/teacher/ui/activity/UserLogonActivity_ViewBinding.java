/*
 * Attaches the login screen's views to the fields of UserLogonActivity and detaches them again.
 * Construction looks up each view by its layout id inside a source view, checks its class and
 * stores it straight into the activity's field. unbind later nulls every one of those fields and
 * drops the activity reference. Each instance can be unbound only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

public class UserLogonActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. The null value that unbind leaves here marks the
   * bindings as cleared, and unbind checks for it before doing anything.
   */
  private UserLogonActivity target;

  public UserLogonActivity_ViewBinding(UserLogonActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current content. The activity must have set its layout before this runs, or
    // the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UserLogonActivity_ViewBinding(UserLogonActivity target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the target field, when the id is absent or the
    // view is of another class. A layout change that removes or retypes a view therefore fails
    // here, during construction, rather than later as a null field.
    target.tvTypeVerif = Utils.findRequiredViewAsType(source, R.id.tv_type_verif, "field 'tvTypeVerif'", TextView.class);
    target.tvTypePass = Utils.findRequiredViewAsType(source, R.id.tv_type_pass, "field 'tvTypePass'", TextView.class);
    target.etVerifMobile = Utils.findRequiredViewAsType(source, R.id.et_verif_mobile, "field 'etVerifMobile'", EditText.class);
    target.etVerifCode = Utils.findRequiredViewAsType(source, R.id.et_verif_code, "field 'etVerifCode'", EditText.class);
    target.tvVerifCode = Utils.findRequiredViewAsType(source, R.id.tv_verif_code, "field 'tvVerifCode'", TextView.class);
    target.llTypeVerif = Utils.findRequiredViewAsType(source, R.id.ll_type_verif, "field 'llTypeVerif'", LinearLayout.class);
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    target.etLoginPasswd = Utils.findRequiredViewAsType(source, R.id.et_login_passwd, "field 'etLoginPasswd'", EditText.class);
    target.llTypePass = Utils.findRequiredViewAsType(source, R.id.ll_type_pass, "field 'llTypePass'", LinearLayout.class);
    // The field is typed as TextView, so the layout may supply any TextView subclass here, a
    // Button included.
    target.btnUserLogon = Utils.findRequiredViewAsType(source, R.id.btn_user_logon, "field 'btnUserLogon'", TextView.class);
    target.tvForgetPass = Utils.findRequiredViewAsType(source, R.id.tv_forget_pass, "field 'tvForgetPass'", TextView.class);
    target.tv3rd = Utils.findRequiredViewAsType(source, R.id.tv_3rd, "field 'tv3rd'", TextView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    target.ivLogonWechat = Utils.findRequiredViewAsType(source, R.id.iv_logon_wechat, "field 'ivLogonWechat'", ImageView.class);
    // This view must be the custom TagTextView class; a plain TextView with this id fails the type
    // check.
    target.tvLogonPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_logon_privacy, "field 'tvLogonPrivacy'", TagTextView.class);
    target.loginStatusMessage = Utils.findRequiredViewAsType(source, R.id.login_status_message, "field 'loginStatusMessage'", TextView.class);
    target.layoutProcessingStatus = Utils.findRequiredViewAsType(source, R.id.layout_processing_status, "field 'layoutProcessingStatus'", LinearLayout.class);
    target.ivVerifCancel = Utils.findRequiredViewAsType(source, R.id.iv_verif_cancel, "field 'ivVerifCancel'", ImageView.class);
    target.ivCodeCancel = Utils.findRequiredViewAsType(source, R.id.iv_code_cancel, "field 'ivCodeCancel'", ImageView.class);
    target.ivAccountCancel = Utils.findRequiredViewAsType(source, R.id.iv_account_cancel, "field 'ivAccountCancel'", ImageView.class);
    target.ivPasswdCancel = Utils.findRequiredViewAsType(source, R.id.iv_passwd_cancel, "field 'ivPasswdCancel'", ImageView.class);
    target.ivLogonAllow = Utils.findRequiredViewAsType(source, R.id.iv_logon_allow, "field 'ivLogonAllow'", ImageView.class);
    target.ivPasswdShow = Utils.findRequiredViewAsType(source, R.id.iv_passwd_show, "field 'ivPasswdShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before the views are released. A second call then
    // finds null and throws, instead of quietly repeating the work.
    UserLogonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the view tree. Any activity code that
    // reads these fields after unbind gets null.
    target.tvTypeVerif = null;
    target.tvTypePass = null;
    target.etVerifMobile = null;
    target.etVerifCode = null;
    target.tvVerifCode = null;
    target.llTypeVerif = null;
    target.etLoginAccount = null;
    target.etLoginPasswd = null;
    target.llTypePass = null;
    target.btnUserLogon = null;
    target.tvForgetPass = null;
    target.tv3rd = null;
    target.liner = null;
    target.ivLogonWechat = null;
    target.tvLogonPrivacy = null;
    target.loginStatusMessage = null;
    target.layoutProcessingStatus = null;
    target.ivVerifCancel = null;
    target.ivCodeCancel = null;
    target.ivAccountCancel = null;
    target.ivPasswdCancel = null;
    target.ivLogonAllow = null;
    target.ivPasswdShow = null;
  }
}
