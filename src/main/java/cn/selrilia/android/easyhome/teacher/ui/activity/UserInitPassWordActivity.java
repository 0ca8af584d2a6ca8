/*
 * Runs the first-use password change: the user enters the old password and the new one twice. The
 * click listener validates the input, shows a blocking progress HUD and passes the account and
 * digested passwords to UserInitPassWordPresenter, which answers through initPassWordSuccess or
 * initPassWordFailed. prev() creates the application reference and presenter, bind() wires clicks
 * and text watchers to the bound views, and rend() sets up the title bar. Leaving goes only
 * through back(), whose dialog either keeps the user here or exits the app. Success clears the
 * stored token and opens the login screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.UserInitPassWordContract;
import cn.selrilia.android.easyhome.teacher.presenter.UserInitPassWordPresenter;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.util.DigestCoder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class UserInitPassWordActivity extends BaseModuleActivity implements UserInitPassWordContract.View {

    @BindView(R.id.tb_init_pd)
    BaseTitleBar tbInitPd;
    @BindView(R.id.edit_init_old)
    EditText editInitOld;
    @BindView(R.id.edit_init_pass1)
    EditText editInitPass1;
    @BindView(R.id.edit_init_pass2)
    EditText editInitPass2;
    @BindView(R.id.btn_init_execute)
    TextView btnInitExecute;
    @BindView(R.id.iv_old_passwd_cancel)
    ImageView ivOldPasswdCancel;
    @BindView(R.id.iv_old_passwd_show)
    ImageView ivOldPasswdShow;
    @BindView(R.id.iv_new_passwd_cancel1)
    ImageView ivNewPasswdCancel1;
    @BindView(R.id.iv_new_passwd_show1)
    ImageView ivNewPasswdShow1;
    @BindView(R.id.iv_new_passwd_cancel2)
    ImageView ivNewPasswdCancel2;
    @BindView(R.id.iv_new_passwd_show2)
    ImageView ivNewPasswdShow2;

    /**
     * Set in prev(). It supplies the current user for the request and receives the token-cleared
     * user after success.
     */
    private MainerApplication m_application;

    /**
     * Visibility flags for the three password fields. Each starts false, so the first tap on an
     * eye icon switches its field to plain text.
     */
    private boolean showOldPassWord = false;
    private boolean showNewPassWord1 = false;
    private boolean showNewPassWord2 = false;
    /**
     * Created anew on every valid submit. It is dismissed by whichever runs first: the
     * missing-user branch, one of the two presenter callbacks, or destroy(). Each dismissal is
     * guarded by isShowing().
     */
    private KProgressHUD hud;
    private UserInitPassWordPresenter presenter;

    //点击事件回调
    private View.OnClickListener onClickListener = view -> {
        // One listener serves the submit view, the three clear icons, the three eye icons and the
        // title bar's left button, dispatching on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_init_execute:
                //校验文本框输入有效性
                String strOld = editInitOld.getText().toString();
                String newPassword = editInitPass1.getText().toString();
                String confirmPassword = editInitPass2.getText().toString();
                // All three fields must be non-empty before any other check runs; otherwise only
                // the "fill in everything" toast appears.
                if (!StringUtils.isEmpty(strOld) && !StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(confirmPassword)) {
                    // Checks run in this order: length floor, length ceiling, equality, then
                    // pattern. The first failure shows its toast and returns before the HUD is
                    // created. Both new fields are measured, so a length problem in either is
                    // reported before a mismatch.
                    if (newPassword.length() < MIN_PASSWORD_LENGTH || confirmPassword.length() < MIN_PASSWORD_LENGTH) {
                        ToastUtils.getInstance().showToast("请确认密码长度不小于8位");
                        return;
                    }
                    if (newPassword.length() > MAX_PASSWORD_LENGTH || confirmPassword.length() > MAX_PASSWORD_LENGTH) {
                        ToastUtils.getInstance().showToast("请确认密码长度不大于16位");
                        return;
                    }
                    if (!newPassword.equals(confirmPassword)) {
                        ToastUtils.getInstance().showToast("两次输入密码不一致");
                        return;
                    }
                    // Only confirmPassword is tested, which suffices because it already equals
                    // newPassword. The lookaheads demand at least one ASCII letter and one digit.
                    // The class [a-zA-Z\d\D] accepts any character, so it only enforces 8 to 16
                    // characters. For example, "password1" passes, "12345678" fails for lacking a
                    // letter, and "abcdefgh" fails for lacking a digit.
                    if (!confirmPassword.matches("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d\\D]{8,16}$")) {
                        ToastUtils.getInstance().showToast("密码中至少有一个字母和数字");
                        return;
                    }

                    // Not cancellable, so the spinner stays up until code dismisses it.
                    hud = KProgressHUD.create(UserInitPassWordActivity.this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel("正在请求，请稍等")
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();

                    //MD5 加密
                    strOld = DigestCoder.getHexString(DigestCoder.Digest("MD5", strOld));
                    // strOld and newPassword now hold DigestCoder hex output, so the presenter
                    // receives these strings rather than the typed text. confirmPassword is left
                    // as typed and is not sent.
                    newPassword = DigestCoder.getHexString(DigestCoder.Digest("MD5", newPassword));
                    // The account comes from the application's user. Without a user or account the
                    // request is skipped, so the HUD just shown must be dismissed here or it would
                    // stay up.
                    User user = m_application.getUser_2();
                    if (user != null && StringUtils.isNotEmpty(user.getUserAccount())) {
                        presenter.initPassWord(user.getUserAccount(), strOld, newPassword);
                    } else {
                        ToastUtils.getInstance().showToast("没有获取到用户信息");
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("请填写完整内容");
                }
                break;
            case R.id.iv_old_passwd_cancel:
                editInitOld.setText("");
                break;
            case R.id.iv_new_passwd_cancel1:
                editInitPass1.setText("");
                break;
            case R.id.iv_new_passwd_cancel2:
                editInitPass2.setText("");
                break;
            // Each eye icon flips its flag and swaps the icon to match. It also switches the field
            // between plain text (HideReturnsTransformationMethod) and masked text
            // (PasswordTransformationMethod).
            case R.id.iv_old_passwd_show:
                showOldPassWord = !showOldPassWord;
                ivOldPasswdShow.setImageResource(showOldPassWord ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                editInitOld.setTransformationMethod(showOldPassWord ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.iv_new_passwd_show1:
                showNewPassWord1 = !showNewPassWord1;
                ivNewPasswdShow1.setImageResource(showNewPassWord1 ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                editInitPass1.setTransformationMethod(showNewPassWord1 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.iv_new_passwd_show2:
                showNewPassWord2 = !showNewPassWord2;
                ivNewPasswdShow2.setImageResource(showNewPassWord2 ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                editInitPass2.setTransformationMethod(showNewPassWord2 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            // Reached through the title bar's left button, which rend() routes to this listener.
            case R.id.tv_title_left:
                back();
                break;
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // Passes this activity as the contract view that the presenter reports back to.
        presenter = new UserInitPassWordPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Registering listeners needs the @BindView fields to be populated already.
        btnInitExecute.setOnClickListener(onClickListener);
        ivOldPasswdCancel.setOnClickListener(onClickListener);
        ivNewPasswdCancel1.setOnClickListener(onClickListener);
        ivNewPasswdCancel2.setOnClickListener(onClickListener);
        ivOldPasswdShow.setOnClickListener(onClickListener);
        ivNewPasswdShow1.setOnClickListener(onClickListener);
        ivNewPasswdShow2.setOnClickListener(onClickListener);

        // Each watcher shows the field's clear icon while the field has text. It hides the icon
        // (GONE) once the field is emptied, for instance after the clear icon sets it to "".
        editInitOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivOldPasswdCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editInitPass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNewPasswdCancel1.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editInitPass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNewPasswdCancel2.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void rend() {
        super.rend();
        tbInitPd.setCenterTitle(R.string.profile_security_modify_password);
        tbInitPd.setLeftTitle(R.mipmap.icon_title_back, true, true);
        // The left-button click goes to onClickListener, so its tv_title_left case runs back()
        // instead of simply finishing.
        tbInitPd.setLeftOnclick(onClickListener);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_user_init_password;
    }

    @Override
    public void destroy() {
        // Dismisses a still-showing HUD so its dialog does not outlive the activity.
        super.destroy();
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void initPassWordSuccess(BaseResp resp) {
        // A null response only dismisses the HUD and leaves the user on this screen.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (resp != null) {
            if (StringUtils.isNotEmpty(resp.getDescription())) {
                ToastUtils.getInstance().showToast(resp.getDescription());
            }
            //注销，重新登录
            User user = m_application.getUser_2();
            if (user != null) {
                user.setUserToken("");
            }
            m_application.setUser(user);
            Intent intent = new Intent(UserInitPassWordActivity.this, UserLogonActivity.class);
            // SINGLE_TOP reuses a login activity already at the top of the stack instead of
            // stacking another. finish() then removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void initPassWordFailed(String msg, boolean bConnectException, boolean bTokenInvalid) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // An invalid token is handled by tokenInvalid() instead of a toast. An empty message shows
        // nothing.
        if (bTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }

    }

    /**
     * Does not call super, so the back key never closes this screen directly; it always opens the
     * back() dialog.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The dialog offers two choices. "退出" (exit) is the cancel button, and its callback pops every
     * activity and exits. "确定" runs an empty confirm callback, so the user stays to finish setting
     * the password. The final false keeps the cancel button visible.
     */
    private void back() {
        XPopup.Builder builder = new XPopup.Builder(UserInitPassWordActivity.this);
        builder.asConfirm("温馨提示", "初次使用，请初始化密码", "退出", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                ActivityManager.getInstance().popAllActivityAndExit();
            }
        }, false).show();
    }
}
