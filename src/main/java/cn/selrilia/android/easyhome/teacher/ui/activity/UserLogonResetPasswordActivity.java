/*
 * Screen where the user sets a new password after an SMS check. The phone number and SMS code
 * arrive as Intent extras. The user types the new password twice, and each field has its own
 * show/hide and clear buttons. On confirm, both entries are validated and the phone, code and
 * password go to the presenter. The presenter answers through resetPasswordBySmsCodeSuccess, which
 * closes the screen, or resetPasswordBySmsCodeFailed, which toasts the reason. One click listener
 * serves every button and the title bar's back action by switching on the view id.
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
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonResetPasswordContract;
import cn.selrilia.android.easyhome.teacher.presenter.UserLogonResetPasswordPresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/**
 * Function: 忘记密码-设置新密码
 */

public class UserLogonResetPasswordActivity extends BaseModuleActivity implements UserLogonResetPasswordContract.View {

    @BindView(R.id.tb_reset_pd)
    BaseTitleBar tbResetPd;

    @BindView(R.id.et_reset_pd_pass1)
    EditText etResetPdPass1;

    @BindView(R.id.et_reset_pd_pass2)
    EditText etResetPdPass2;

    @BindView(R.id.bt_reset_pd_determine)
    TextView btResetPdDetermine;

    @BindView(R.id.iv_reset_pd_show1)
    ImageView ivResetPdShow1;

    @BindView(R.id.iv_reset_pd_show2)
    ImageView ivResetPdShow2;

    @BindView(R.id.iv_reset_pd_cancel1)
    ImageView ivResetPdCancel1;

    @BindView(R.id.iv_reset_pd_cancel2)
    ImageView ivResetPdCancel2;

    /**
     * Application instance that is passed to the presenter together with this view.
     */
    private MainerApplication m_application;
    private UserLogonResetPasswordPresenter presenter;

    /**
     * Replaced by the Intent extras in rend() and checked for emptiness before any reset request
     * is sent.
     */
    private String mobilePhone = "";
    private String smsCode = "";

    /**
     * Per-field plain-text flags, flipped by the matching show icon; each starts false, so the
     * first tap on an icon reveals that field's text.
     */
    private boolean showPassWord1 = false;
    private boolean showPassWord2 = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_user_logon_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) UserLogonResetPasswordActivity.this.getApplication();
        // The presenter receives this activity as its view, so it calls back into
        // resetPasswordBySmsCodeSuccess or resetPasswordBySmsCodeFailed.
        presenter = new UserLogonResetPasswordPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void post() {

    }

    @Override
    public void bind() {
        super.bind();
        // All five views share the one listener below, which tells them apart by view id.
        btResetPdDetermine.setOnClickListener(onClickListener);
        ivResetPdShow1.setOnClickListener(onClickListener);
        ivResetPdShow2.setOnClickListener(onClickListener);
        ivResetPdCancel1.setOnClickListener(onClickListener);
        ivResetPdCancel2.setOnClickListener(onClickListener);

        etResetPdPass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text; INVISIBLE rather than
                // GONE keeps its layout space, so the field does not shift.
                if (s.length() > 0) {
                    ivResetPdCancel1.setVisibility(View.VISIBLE);
                } else {
                    ivResetPdCancel1.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etResetPdPass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the second field and its own clear icon.
                if (s.length() > 0) {
                    ivResetPdCancel2.setVisibility(View.VISIBLE);
                } else {
                    ivResetPdCancel2.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        setUseKeyboardListener(true);
        tbResetPd.setCenterTitle(R.string.logon_set_new_password);
        tbResetPd.setLeftTitle(R.mipmap.icon_title_back, true, true);
        // The back view goes to the shared listener, whose tv_title_left case closes the screen.
        tbResetPd.setLeftOnclick(onClickListener);

        //获取Intent中传递的手机号和验证码
        Intent intent = getIntent();
        // getStringExtra yields null when an extra is absent, which replaces the empty-string
        // defaults.
        mobilePhone = intent.getStringExtra("mobilePhone");
        smsCode = intent.getStringExtra("smsCode");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = v -> {
        String password;
        String password1;
        switch (v.getId()) {
            case R.id.bt_reset_pd_determine:
                // Both entries are trimmed, so leading and trailing spaces are neither counted nor
                // sent.
                password = etResetPdPass1.getText().toString().trim();
                password1 = etResetPdPass2.getText().toString().trim();

                // The checks run in this order, and the first one that fails shows its toast and
                // returns. For example, "abc" typed in both fields stops at the length check
                // before equality is compared.
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(password1)) {
                    ToastUtils.getInstance().showToast("请确认密码输入正确");
                    return;
                }

                // The bounds come from MIN_PASSWORD_LENGTH and MAX_PASSWORD_LENGTH defined outside
                // this class; the toast texts state 8 and 16.
                if (password.length() < MIN_PASSWORD_LENGTH || password1.length() < MIN_PASSWORD_LENGTH) {
                    ToastUtils.getInstance().showToast("请确认密码长度不小于8位");
                    return;
                }

                if (password.length() > MAX_PASSWORD_LENGTH || password1.length() > MAX_PASSWORD_LENGTH) {
                    ToastUtils.getInstance().showToast("请确认密码长度不大于16位");
                    return;
                }

                // Equality is compared only after both lengths pass, so this toast appears only
                // for in-range entries that differ.
                if (!password.equals(password1)) {
                    ToastUtils.getInstance().showToast("两次输入密码不一致");
                    return;
                }

                // The lookaheads require at least one letter and one digit, and the class
                // [a-zA-Z\d\D] admits any character, so the rest only limits the length to 8–16.
                // For example, "password" fails for having no digit, while "pass1234" passes, and
                // so does "pass 123", since the inner space matches \D.
                if (!password1.matches("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d\\D]{8,16}$")) {
                    ToastUtils.getInstance().showToast("密码中至少有一个字母和数字");
                    return;
                }

                // The phone and code from the Intent are checked only after the password passes.
                if (StringUtils.isEmpty(mobilePhone)) {
                    ToastUtils.getInstance().showToast("手机账号错误");
                    return;
                }

                if (StringUtils.isEmpty(smsCode)) {
                    ToastUtils.getInstance().showToast("验证码错误");
                    return;
                }

                //重置密码
                presenter.resetPasswordBySmsCode(mobilePhone, smsCode, password);
                break;
            case R.id.tv_title_left:
                finish();
                break;

            case R.id.iv_reset_pd_show1:
                // The flag, the icon and the transformation change together so they stay in step.
                // HideReturnsTransformationMethod shows plain text, and
                // PasswordTransformationMethod masks it.
                showPassWord1 = !showPassWord1;
                ivResetPdShow1.setImageResource(showPassWord1 ? R.mipmap.icon_show_on :
                        R.mipmap.icon_show_off);
                etResetPdPass1.setTransformationMethod(showPassWord1 ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                break;

            case R.id.iv_reset_pd_show2:
                showPassWord2 = !showPassWord2;
                ivResetPdShow2.setImageResource(showPassWord2 ? R.mipmap.icon_show_on :
                        R.mipmap.icon_show_off);
                etResetPdPass2.setTransformationMethod(showPassWord2 ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                break;

            case R.id.iv_reset_pd_cancel1:
                // Clearing the text triggers the TextWatcher, which hides this clear icon again.
                etResetPdPass1.setText("");
                break;

            case R.id.iv_reset_pd_cancel2:
                etResetPdPass2.setText("");
                break;

            default:
                break;
        }
    };

    /**
     * 根据验证码重置密码请求成功
     *
     * @param baseResp 返回的结果实体
     */
    @Override
    public void resetPasswordBySmsCodeSuccess(BaseResp baseResp) {
        // A null response leaves the screen open and shows nothing.
        if (baseResp != null) {
            finish();
        }
    }

    /**
     * 根据验证码重置密码请求失败
     *
     * @param failedReason 错误信息
     * @param isHaveRspPkt 是否有接口请求返回的信息
     */
    @Override
    public void resetPasswordBySmsCodeFailed(String failedReason, boolean isHaveRspPkt) {
        // A null or empty reason shows no toast, and the user stays on the screen to retry.
        if (StringUtils.isNotEmpty(failedReason)) {
            ToastUtils.getInstance().showToast(failedReason);
        }
    }
}
