/*
 * Links a WeChat account, whose details arrive as intent extras, to a mobile number checked by an
 * SMS code. Typing in the two fields toggles each field's clear icon and the bind button's
 * background. The code button starts a one-minute countdown and asks the presenter for a code. The
 * bind button binds at once if the user has agreed to the terms; otherwise it first shows a
 * consent dialog. The presenter answers through the contract callbacks, which dismiss the progress
 * overlay and either show a toast or return the openId to the caller and finish.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonBindWeChatContract;
import cn.selrilia.android.easyhome.teacher.presenter.UserLogonBindWeChatPresenter;
import cn.selrilia.android.easyhome.teacher.response.BindWeChat;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagHandler;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class UserLogonBindWeChatActivity extends BaseModuleActivity implements UserLogonBindWeChatContract.View, TeacherConfig {

    private MainerApplication m_application;
    /**
     * Built in prev with this activity as its view. Every code request and bind request goes
     * through it, so it must exist before any click listener can fire.
     */
    private UserLogonBindWeChatPresenter presenter;
    private CustomDialog dialog_protocol;

    @BindView(R.id.et_bind_mobile)
    EditText etBindMobile;
    @BindView(R.id.et_bind_code)
    EditText etBindCode;
    @BindView(R.id.tv_bind_code)
    TextView tvBindCode;
    @BindView(R.id.ll_type_verif)
    LinearLayout llTypeVerif;
    @BindView(R.id.btn_bind_wechat)
    Button btnBindWeChat;
    @BindView(R.id.tv_3rd)
    TextView tv3rd;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.iv_other_logon)
    ImageView ivOtherLogon;
    @BindView(R.id.layout_processing_status)
    LinearLayout layoutProcessingStatus;
    @BindView(R.id.iv_bind_mobile_cancel)
    ImageView ivBindMobileCancel;
    @BindView(R.id.iv_bind_code_cancel)
    ImageView ivBindCodeCancel;
    @BindView(R.id.iv_logon_allow)
    ImageView ivLogonAllow;
    @BindView(R.id.tv_type_bind)
    TextView tvTypeBind;
    @BindView(R.id.tv_logon_privacy)
    TagTextView tvLogonPrivacy;
    @BindView(R.id.login_status_message)
    TextView loginStatusMessage;

    /**
     * These flags are set only by the two text watchers and read only by isCanBind. They track
     * whether a field is empty, not whether its content is valid.
     */
    private boolean mobileNotEmpty = false; //手机号码不为空
    private boolean vCodeNotEmpty = false;    //验证码不为空
    /**
     * A new overlay is created on each bind attempt. It is dismissed by either bind callback or by
     * destroy.
     */
    private KProgressHUD hud;

    /**
     * These fields are overwritten in rend from the intent extras. getStringExtra returns null for
     * an absent extra, so these initial values do not survive a missing extra.
     */
    private String unionId = "";
    private String agreementUrl = ""; //协议
    private String privacyUrl = "";   //隐私政策
    private String nickName = "";     //微信用户昵称
    private String avatarUrl = "";    //微信头像Url

    /**
     * True while the user has agreed to the user agreement and privacy policy. The check icon
     * toggles it and the dialog's two buttons set it. It decides whether the bind button binds
     * directly or opens the dialog.
     */
    private boolean isAllowed = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_user_logon_bind_wechat;
    }

    @Override
    public void prev(Bundle saveInstanceState) {
        super.prev(saveInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new UserLogonBindWeChatPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        tvBindCode.setOnClickListener(onClickListener);
        ivBindMobileCancel.setOnClickListener(onClickListener);
        ivBindCodeCancel.setOnClickListener(onClickListener);
        ivOtherLogon.setOnClickListener(onClickListener);
        btnBindWeChat.setOnClickListener(onClickListener);
        ivLogonAllow.setOnClickListener(onClickListener);

        //手机号码输入框监听
        etBindMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is recomputed from the whole current text on every change. Clearing the
                // field through its cancel icon therefore also fires this watcher, which hides the
                // icon and updates the button.
                mobileNotEmpty = s.length() > 0;
                ivBindMobileCancel.setVisibility(!mobileNotEmpty ? View.GONE : View.VISIBLE);
                // isCanBind only swaps the background. The button stays clickable whatever the two
                // fields hold.
                isCanBind();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //验证码输入框监听
        etBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vCodeNotEmpty = s.length() > 0;
                ivBindCodeCancel.setVisibility(!vCodeNotEmpty ? View.GONE : View.VISIBLE);
                isCanBind();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    //定义按钮点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bind_code: { //获取验证码
                    String mobile = etBindMobile.getText().toString().trim(); //获取手机号
                    // After trimming, only emptiness and the MIN_MOBILE_LENGTH minimum from
                    // TeacherConfig are checked. The characters themselves are not examined here.
                    if (StringUtils.isEmpty(mobile) || mobile.length() < MIN_MOBILE_LENGTH) {
                        ToastUtils.getInstance().showToast("请输入正确的手机号码");
                        return;
                    }
                    // The countdown starts as soon as the request is sent. It does not depend on
                    // the later success or failure callback.
                    timer.start();
                    presenter.getBindVerificationCode(mobile);
                    break;
                }
                case R.id.iv_bind_mobile_cancel: //清空手机号码
                    etBindMobile.setText("");
                    break;
                case R.id.iv_bind_code_cancel: //清空验证码
                    etBindCode.setText("");
                    break;
                case R.id.iv_other_logon: //其他登录方式跳转
                    // Closes this screen without calling setResult, so the caller receives no
                    // openId.
                    finish();
                    break;

                case R.id.btn_bind_wechat:
                    // Only isAllowed chooses the path here; the input flags play no part.
                    // bindWeChat itself then checks that both fields are non-empty before sending.
                    if (isAllowed) {
                        bindWeChat();
                    } else {
                        showProtocolDialog();
                    }

                    break;
                case R.id.iv_logon_allow: //同意协议
                    // Flips the agreement state and keeps the icon in step with it. rend and the
                    // dialog buttons use the same two drawables.
                    if (isAllowed) {
                        isAllowed = false;
                        ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_default);
                    } else {
                        isAllowed = true;
                        ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_selected);
                    }
                    break;
            }
        }
    };

    /**
     * 绑定按钮是否可以点击
     */
    private void isCanBind() {
        // Example: with a mobile number typed but the code field empty, the condition is false and
        // round_2 is shown. Once the code field gets one character, both flags are true and
        // round_1 replaces it.
        if (mobileNotEmpty && vCodeNotEmpty) { //都不为空
            btnBindWeChat.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_1));
        } else {
            btnBindWeChat.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_2));
        }
    }

    @Override
    public void rend() {
        super.rend();

        // These values feed the bind request and the two links built below.
        unionId = getIntent().getStringExtra("unionId");
        agreementUrl = getIntent().getStringExtra("agreementUrl");
        privacyUrl = getIntent().getStringExtra("privacyUrl");
        nickName = getIntent().getStringExtra("nickName");
        avatarUrl = getIntent().getStringExtra("avatarUrl");

        /*
         * 构造协议+隐私政策文字内容
         * */
        List<TagHandler> handlerList = new ArrayList<>();
        // The protocol and privacy names match tags in the markup passed to setMTextView. Their
        // actions open ProfileSecurityWebViewActivity with a title extra and a url extra.
        handlerList.add(new TagHandler("text", R.color.logon_privacy_gray, R.dimen.text_size_12sp, () -> {
            /* 点击普通文本 */
        }));
        handlerList.add(new TagHandler("protocol", R.color.logon_privacy_yellow, R.dimen.text_size_12sp, () -> {
            /* 点击协议 */
            Intent intent = new Intent(this, ProfileSecurityWebViewActivity.class);
            intent.putExtra("title", "用户协议");
            // The lambda reads agreementUrl when it is clicked, not when the handler is built.
            intent.putExtra("url", agreementUrl);
            startActivity(intent);
        }));
        handlerList.add(new TagHandler("privacy", R.color.logon_privacy_yellow, R.dimen.text_size_12sp, () -> {
            /* 点击隐私 */
            Intent intent = new Intent(this, ProfileSecurityWebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", privacyUrl);
            startActivity(intent);
        }));
        tvLogonPrivacy.setMTextView(this, "我已阅读同意《<a><protocol>用户协议</protocol></a>》《<a><privacy>隐私政策</privacy></a>》", handlerList);

        // Sets the check icon from isAllowed, which is false on a new instance.
        ivLogonAllow.setBackgroundResource(isAllowed ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        // Cancelling the timer stops ticks that would keep writing to the code button after the
        // screen is gone. The overlay is dismissed in case a bind request is still pending.
        super.destroy();

        //关闭定时器
        if (null != timer) timer.cancel();

        if (null != hud) {
            hud.dismiss();
        }
    }

    /**
     * 绑定微信
     */
    private void bindWeChat() {

        // Unlike the code request, these values are not trimmed, and only emptiness is checked
        // before sending.
        String mobile = etBindMobile.getText().toString();
        String verifyCode = etBindCode.getText().toString();

        if (StringUtils.isEmpty(mobile)) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The overlay cannot be cancelled, so it blocks further taps until a bind callback or
        // destroy dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("正在绑定中，请稍等")
                .setCancellable(false)
                .setAnimationSpeed(2)                 //KPro.. 加载动画速度
                .setDimAmount(0.5f)                   //KprogressHUD 屏幕暗度 0~1
                .show();

        // The outcome arrives later through bindWeChatSuccess or bindWeChatFailed.
        presenter.bindWeChat(unionId, mobile, verifyCode, nickName, avatarUrl);
    }

    /**
     * Runs for 60000 ms, ticking every 1000 ms. While it runs, the code button is disabled, so it
     * cannot be started again from the click handler.
     */
    private CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (null != tvBindCode) {
                tvBindCode.setEnabled(false); //不可点击
                // Whole seconds come from integer division; for example, 45700 ms left reads as
                // 45s.
                tvBindCode.setText((millisUntilFinished / 1000) + "s 后重新获取");
            }
        }

        @Override
        public void onFinish() {
            // The null check keeps the timer from touching the view field when it is unset.
            if (null != tvBindCode) {
                tvBindCode.setText("重新获取验证码");
                tvBindCode.setEnabled(true); //可以点击
            }
        }
    };

    private void showProtocolDialog() {
        // Both URLs must be present. Otherwise no dialog appears, isAllowed stays false, and each
        // press of the bind button ends in this branch's toast.
        if (StringUtils.isNotEmpty(privacyUrl) && StringUtils.isNotEmpty(agreementUrl)) {
            /*
             * 构造协议+隐私政策文字内容
             * */
            List<TagHandler> handlerList = new ArrayList<>();
            // Same handlers as in rend, but at the 14sp size used for the dialog text.
            handlerList.add(new TagHandler("text", R.color.logon_privacy_gray, R.dimen.text_size_14sp, () -> {
                /* 点击普通文本 */
            }));
            handlerList.add(new TagHandler("protocol", R.color.logon_privacy_yellow, R.dimen.text_size_14sp, () -> {
                /* 点击协议 */
                Intent intent = new Intent(this, ProfileSecurityWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", agreementUrl);
                startActivity(intent);
            }));
            handlerList.add(new TagHandler("privacy", R.color.logon_privacy_yellow, R.dimen.text_size_14sp, () -> {
                /* 点击隐私 */
                Intent intent = new Intent(this, ProfileSecurityWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", privacyUrl);
                startActivity(intent);
            }));

            // A new dialog is built on each call and stored in the field that the two button
            // listeners dismiss.
            dialog_protocol = new CustomDialog(this, R.style.cDialog);
            dialog_protocol.setContentView(R.layout.dialog_protocol);
            TagTextView messageUpdateTextView = (TagTextView) dialog_protocol.findViewById(R.id.tv_version_msg);
            Button cancle = (Button) dialog_protocol.findViewById(R.id.bt_version_cancel);
            Button confirm = (Button) dialog_protocol.findViewById(R.id.bt_version_updata);

            // Neither the back key nor a touch outside closes the dialog, so the user must press
            // one of its two buttons.
            dialog_protocol.setCancelable(false);
            dialog_protocol.setCanceledOnTouchOutside(false);

            messageUpdateTextView.setMTextView(this, "欢迎使用小方桌APP！我们非常重视您的个人信息和隐私保护，为了更好保障您的权益，请您认真阅读《<a><protocol>用户协议</protocol></a>》与《<a><privacy>隐私政策</privacy></a>》的全部内容。<br>您点击\"同意\"，则表示您充分理解并同意以上协议内容。", handlerList);

            cancle.setOnClickListener(v -> {
                //不同意
                isAllowed = false;
                ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_default);
                dialog_protocol.dismiss();
            });
            // Agreeing records consent and also starts the bind at once, so the user need not
            // press the bind button again.
            confirm.setOnClickListener(v -> {
                //同意
                isAllowed = true;
                ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_selected);
                dialog_protocol.dismiss();

                /**
                 * 绑定微信
                 */
                bindWeChat();
            });

            dialog_protocol.show();
        } else {
            LogUtil.i("没有获取到协议地址");
            ToastUtils.getInstance().showToast("请检查下网络重试");
        }
    }

    @Override
    public void getBindVerificationCodeSuccess(VerifyCode verifyCode) {
        // A null result shows nothing, and the countdown keeps running in either case.
        if (null != verifyCode) {
            //获取短信验证码成功
            ToastUtils.getInstance().showToast("短信验证码已发送, 请注意查收");
        }
    }

    @Override
    public void getBindVerificationCodeFailed(String msg, boolean isCloseSession) {
        // A toast appears only when a message is given.
        if (StringUtils.isNotEmpty(msg)) {
            //请求验证码失败
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void bindWeChatSuccess(BindWeChat bindWeChat) {
        // Checking isShowing first covers a callback that arrives when no overlay is up.
        if (null != hud && hud.isShowing()) {
            hud.dismiss();
        }

        // A null result only dismisses the overlay, and the screen stays open.
        if (null != bindWeChat) {
            //绑定微信成功
            SharePreferenceUtils.put(this, "isteacherconsent", true);
            Intent data = new Intent();
            data.putExtra("openId", bindWeChat.getOpenid());
            setResult(RESULT_OK, data);  //设置返回值
            finish();

        }
    }

    @Override
    public void bindWeChatFailed(String msg, boolean isCloseSession, boolean isDismiss) {
        if (null != hud && hud.isShowing()) {
            hud.dismiss();
        }

        // The screen stays open so the user can change the input and try again.
        if (StringUtils.isNotEmpty(msg)) {
            //绑定微信失败
            ToastUtils.getInstance().showToast(msg);
        }
    }

}
