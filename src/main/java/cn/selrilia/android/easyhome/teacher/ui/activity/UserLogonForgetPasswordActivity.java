/*
 * Lets a user who forgot the password prove ownership of a mobile number with an SMS code before
 * moving to the reset screen. bind attaches one shared click listener and two text watchers. The
 * watchers keep mobileNotEmpty and vCodeNotEmpty current, and isCanLogon picks the confirm
 * button's background from them. Tapping the hint requests a code through the presenter and starts
 * a 60-second countdown that disables the hint; confirm asks the presenter to verify the code. The
 * presenter answers through the four contract callbacks. A successful verification passes the
 * mobile and code on to UserLogonResetPasswordActivity and closes this screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonForgetPasswordContract;
import cn.selrilia.android.easyhome.teacher.presenter.UserLogonForgetPasswordPresenter;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class UserLogonForgetPasswordActivity extends BaseModuleActivity implements UserLogonForgetPasswordContract.View, TeacherConfig {

    @BindView(R.id.tb_forget_pd)
    BaseTitleBar tbForgetPd;
    @BindView(R.id.tv_type_verif)
    TextView tvTypeVerif;
    @BindView(R.id.et_forget_mobile)
    EditText etForgetMobile;
    @BindView(R.id.iv_forget_mobile_cancel)
    ImageView ivForgetMobileCancel;
    @BindView(R.id.et_forget_vcode)
    EditText etForgetVcode;
    @BindView(R.id.iv_forget_vcode_cancel)
    ImageView ivForgetVcodeCancel;
    @BindView(R.id.tv_forget_pd_hint)
    TextView tvForgetPdHint;
    @BindView(R.id.ll_type_verif)
    LinearLayout llTypeVerif;
    @BindView(R.id.bt_forget_pd_determine)
    TextView btForgetPdDetermine;


    /**
     * Created in prev with this activity as its view; the click handler calls it, and results come
     * back through the contract callbacks below.
     */
    private UserLogonForgetPasswordPresenter presenter;
    private MainerApplication m_application;

    /**
     * True when the field holds any text, untrimmed; used only to choose the button background,
     * since the click handler validates the input again.
     */
    private boolean mobileNotEmpty = false;
    private boolean vCodeNotEmpty = false;

    /**
     * One listener serves the title bar's back view, the code hint, the confirm button and both
     * clear icons, and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left:
                    finish();
                    break;
                case R.id.tv_forget_pd_hint:
                    String mobile = etForgetMobile.getText().toString().trim();
                    // The only check is a trimmed length of at least MIN_MOBILE_LENGTH; there is
                    // no digit or format check here.
                    if (!StringUtils.isEmpty(mobile) && mobile.length() >= MIN_MOBILE_LENGTH) {
                        // The countdown starts before the request is sent, so the hint stays
                        // locked for 60 seconds even if sending fails.
                        timer.start();
                        presenter.getRestPasswordSmsCode(mobile);
                    } else {
                        ToastUtils.getInstance().showToast("请输入正确的手机号码");
                    }
                    break;
                case R.id.bt_forget_pd_determine:
                    String editMobile = etForgetMobile.getText().toString().trim();
                    String editVcode = etForgetVcode.getText().toString().trim();

                    // Mobile is checked before the code, so at most one toast appears per tap;
                    // each break leaves the switch without calling the presenter.
                    if (StringUtils.isEmpty(editMobile) || editMobile.length() < MIN_MOBILE_LENGTH){
                        ToastUtils.getInstance().showToast("请输入正确的手机号码");
                        break;
                    }

                    if (StringUtils.isEmpty(editVcode)){
                        ToastUtils.getInstance().showToast("请输入正确的验证码");
                        break;
                    }

                    // The outcome arrives later in verifyResetPassWordSmsCodeSuccess or
                    // verifyResetPassWordSmsCodeFailed.
                    presenter.verifyResetPassWordSmsCode(editMobile, editVcode);

                    break;
                // Clearing the text fires the field's watcher, which hides this icon and updates
                // the button background.
                case R.id.iv_forget_mobile_cancel:
                    etForgetMobile.setText("");
                    break;
                case R.id.iv_forget_vcode_cancel:
                    etForgetVcode.setText("");
                    break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new UserLogonForgetPasswordPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        // 添加监听
        setUseKeyboardListener(true);
        tvForgetPdHint.setOnClickListener(onClickListener);// 获取验证码
        btForgetPdDetermine.setOnClickListener(onClickListener);// 确认
        ivForgetMobileCancel.setOnClickListener(onClickListener);
        ivForgetVcodeCancel.setOnClickListener(onClickListener);

        // 添加监听
        etForgetMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the first digit makes the length 1 and shows the clear icon;
                // deleting back to empty hides it.
                mobileNotEmpty = s.length() > 0;
                ivForgetMobileCancel.setVisibility(mobileNotEmpty ? View.VISIBLE : View.GONE);
                // When the number reaches MIN_MOBILE_LENGTH characters, focus moves to the code
                // field so the user can go on typing.
                if (s.length() >= MIN_MOBILE_LENGTH) {
                    etForgetVcode.requestFocus();
                }
                // 按钮变色
                isCanLogon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etForgetVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vCodeNotEmpty = s.length() > 0;
                ivForgetVcodeCancel.setVisibility(vCodeNotEmpty ? View.VISIBLE : View.GONE);
                // 按钮变色
                isCanLogon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    // 根据文本框状态改变确认按钮背景
    private void isCanLogon() {
        // The round_1 background shows only when both fields have text, and round_2 otherwise; the
        // button looks different but stays clickable either way.
        if (mobileNotEmpty && vCodeNotEmpty) {
            btForgetPdDetermine.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_1));
        } else {
            btForgetPdDetermine.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_2));
        }
    }

    @Override
    public void rend() {
        super.rend();
        tbForgetPd.setLeftTitle(R.mipmap.icon_title_back, true, true);
        // The shared listener finishes the activity only when the clicked view's id is
        // tv_title_left.
        tbForgetPd.setLeftOnclick(onClickListener);

        // 设置手机号
        String mobile = getIntent().getStringExtra("account");
        // If the "account" extra is missing, the value is null and TextView shows an empty field.
        etForgetMobile.setText(mobile);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the countdown so that its ticks no longer update the hint after the screen is
        // destroyed.
        if (timer != null) timer.cancel();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_user_logon_forget_password;
    }

    @Override
    public void getRestPasswordSmsCodeSuccess(VerifyCode verifyCode) {
        // A null result shows no toast.
        if (verifyCode != null) {
            ToastUtils.getInstance().showToast("短信已发送，请注意查收");
        }
    }

    @Override
    public void getRestPasswordSmsCodeFailed(String errMsg, boolean isFrequently) {
        // isFrequently is ignored; any non-empty message is shown as-is, and the running countdown
        // is not stopped.
        if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    @Override
    public void verifyResetPassWordSmsCodeSuccess(BaseResp baseResp, String mobilePhone, String smsCode) {
        // A null response stays on this screen without navigating.
        if (baseResp != null) {
            Intent it = new Intent(this, UserLogonResetPasswordActivity.class);
            it.putExtra("mobilePhone", mobilePhone);
            it.putExtra("smsCode", smsCode);
            // FLAG_ACTIVITY_NO_HISTORY keeps the reset screen off the back stack once the user
            // leaves it, and finish removes this verification step as well.
            it.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(it);
            finish();
        }
    }

    @Override
    public void verifyResetPassWordSmsCodeFailed(String errMsg, boolean isFalse) {
        if (StringUtils.isNotEmpty(errMsg)) {
            ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * 60 000 ms in total with a tick every 1000 ms; for example, with 42 500 ms left the hint
     * reads "42s 后重新获取", because integer division drops the fraction.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The null checks cover ticks that arrive after the view bindings were cleared.
            if (tvForgetPdHint != null) {
                tvForgetPdHint.setEnabled(false);
                tvForgetPdHint.setText(millisUntilFinished / 1000 + "s 后重新获取");
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the hint so that a new code can be requested.
            if (tvForgetPdHint != null) {
                tvForgetPdHint.setText("重新获取验证码");
                tvForgetPdHint.setEnabled(true);
            }
        }
    };
}
