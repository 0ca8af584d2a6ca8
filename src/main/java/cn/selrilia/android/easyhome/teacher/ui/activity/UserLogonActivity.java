/*
 * Runs the login screen, which has two modes: account plus password, or mobile plus SMS code. It
 * also offers a WeChat login path. Click handlers and text watchers keep boolean flags for the
 * mode, for which fields have text and for consent. These flags set the login button's look and
 * decide whether the consent dialog must come first. Requests go through UserLogonPresenter, which
 * answers through the UserLogonContract.View callbacks below. Those callbacks close the shared
 * progress HUD and route the user to the initial-password, school-selection, bind-WeChat or
 * container screen. The privacy and agreement URLs fetched in post() feed both the inline links
 * and the consent dialog.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonContract;
import cn.selrilia.android.easyhome.teacher.presenter.UserLogonPresenter;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.LoginSignIn;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongSchool;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.ui.view.VerificationCodeView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagHandler;
import cn.selrilia.android.easyhome.xfzwidget.textview.TagTextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLogonActivity extends BaseModuleActivity implements UserLogonContract.View, TeacherConfig {
    /**
     * Message codes that PlatListener uses to pass SDK callbacks to handleMessage; only their
     * being distinct from each other matters.
     */
    private static final int MSG_CANCEL = 4097;
    private static final int MSG_COMPLETE = 4098;
    private static final int MSG_ERROR = 4099;
    /**
     * Request code that lets onActivityResult recognise the result of the WeChat binding screen
     * started by toBindWeChat.
     */
    private static final int REQUEST_BIND_WECHAT_CODE = 291;
    /**
     * App id handed to presenter.toWeChatLogin; the post-authorize branch in handleMessage also
     * refuses to log in unless it is non-empty.
     */
    private static final String APPID = "YOUR_WECHAT_APP_ID";

    private UserLogonPresenter presenter;
    private MainerApplication m_application;
    private UserDao userDao;
    private CustomDialog dialog_protocol;
    private CustomDialog dialog_verification_code;
    /**
     * One progress HUD shared by every login path; each new attempt replaces the reference, and
     * every presenter callback that ends an attempt dismisses it only when it is showing.
     */
    private KProgressHUD hud;

    //页面切换
    @BindView(R.id.ll_type_verif)
    LinearLayout llTypeVerif;
    @BindView(R.id.ll_type_pass)
    LinearLayout llTypePass;
    @BindView(R.id.tv_type_verif)
    TextView tvTypeVerif;
    @BindView(R.id.tv_type_pass)
    TextView tvTypePass;
    //输入框
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_passwd)
    EditText etLoginPasswd;
    @BindView(R.id.et_verif_mobile)
    EditText etVerifMobile;
    @BindView(R.id.et_verif_code)
    EditText etVerifCode;
    //取消内容
    @BindView(R.id.iv_account_cancel)
    ImageView ivAccountCancel;
    @BindView(R.id.iv_passwd_cancel)
    ImageView ivPasswdCancel;
    @BindView(R.id.iv_verif_cancel)
    ImageView ivVerifCancel;
    @BindView(R.id.iv_code_cancel)
    ImageView ivCodeCancel;
    @BindView(R.id.iv_logon_allow)
    ImageView ivLogonAllow;
    //密码显示切换
    @BindView(R.id.iv_passwd_show)
    ImageView ivPasswdShow;
    //验证码获取
    @BindView(R.id.tv_verif_code)
    TextView tvVerifCode;
    //登录
    @BindView(R.id.btn_user_logon)
    TextView btnUserLogon;
    @BindView(R.id.tv_forget_pass)
    TextView tvForgetPass;
    //微信登录
    @BindView(R.id.iv_logon_wechat)
    ImageView ivLogonWechat;
    //隐私政策
    @BindView(R.id.tv_logon_privacy)
    TagTextView tvLogonPrivacy;
    //加载轮
    @BindView(R.id.layout_processing_status)
    LinearLayout layoutProcessingStatus;
    @BindView(R.id.login_status_message)
    TextView loginStatusMessage;

    @BindView(R.id.tv_3rd)
    TextView tv3rd;
    @BindView(R.id.liner)
    LinearLayout liner;

    /**
     * Selected mode: true means the account/password panel, false the mobile/SMS panel; isCanLogon
     * and execute_logon both branch on it.
     */
    private boolean isPassLogon = true;
    /**
     * These four flags mirror whether each input currently has text; the text watchers set them
     * and only isCanLogon reads them.
     */
    private boolean accountNotEmpty = false;
    private boolean passNotEmpty = false;
    private boolean mobileNotEmpty = false;
    private boolean vCodeNotEmpty = false;
    private boolean showPassWord = false;
    /**
     * Consent state; while false, the login and WeChat buttons open the protocol dialog instead of
     * logging in. Each change is also pushed to m_application.setConsent, except the copy taken
     * back from the bind screen.
     */
    private boolean isAllowed = false;
    /**
     * Shared across every verification dialog, while each dialog builds its own countdown; it
     * stops a second countdown from starting while one is marked running.
     */
    private boolean isCounterRunning = false;
    /**
     * Both stay null until getPrivacySuccess; showProtocolDialog refuses to open while either is
     * empty, and the inline links pass whatever value is present.
     */
    private String privacyUrl;
    private String agreementUrl;

    @Override
    public void prev(Bundle savedInstanceState) {
        // The presenter receives this activity both as context and as its view, so all of its
        // results arrive through the overridden contract methods below; the DAO is kept for
        // restoring the last account in rend.
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new UserLogonPresenter(this, this, m_application);
        userDao = XFZDataBase.getDatabaseInstance(this).getUserDao();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Toggles and clear buttons use the plain listener. Actions that send requests or open
        // screens use onFastClickListener, which filters clicks through ClickUtils.
        tvTypeVerif.setOnClickListener(onClickListener);
        tvTypePass.setOnClickListener(onClickListener);
        ivAccountCancel.setOnClickListener(onClickListener);
        ivPasswdCancel.setOnClickListener(onClickListener);
        ivVerifCancel.setOnClickListener(onClickListener);
        ivCodeCancel.setOnClickListener(onClickListener);
        ivLogonAllow.setOnClickListener(onClickListener);
        ivPasswdShow.setOnClickListener(onClickListener);
        tvVerifCode.setOnClickListener(onFastClickListener);
        btnUserLogon.setOnClickListener(onFastClickListener);
        ivLogonWechat.setOnClickListener(onFastClickListener);
        tvForgetPass.setOnClickListener(onFastClickListener);

        // Each watcher works in onTextChanged and updates its flag, its clear icon and the button
        // background, so programmatic setText calls elsewhere also keep the flags in step.
        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                accountNotEmpty = s.length() > 0;
                ivAccountCancel.setVisibility(accountNotEmpty ? View.VISIBLE : View.GONE);
                // Once the text reaches MIN_MOBILE_LENGTH, focus jumps to the password field. This
                // fires on every change at or above that length, edits included.
                if(s.length() >= MIN_MOBILE_LENGTH){
                    etLoginPasswd.requestFocus();
                }
                isCanLogon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passNotEmpty = s.length() > 0;
                // The password clear icon uses INVISIBLE rather than GONE, so it keeps its layout
                // space when hidden, unlike the other three icons.
                ivPasswdCancel.setVisibility(passNotEmpty ? View.VISIBLE : View.INVISIBLE);
                isCanLogon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVerifMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileNotEmpty = s.length() > 0;
                ivVerifCancel.setVisibility(mobileNotEmpty ? View.VISIBLE : View.GONE);
                // Same focus rule as the account field: a mobile number of at least
                // MIN_MOBILE_LENGTH characters moves the cursor into the code field.
                if(s.length() >= MIN_MOBILE_LENGTH){
                    etVerifCode.requestFocus();
                }
                isCanLogon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVerifCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code field only toggles its icon and flag; there is no length rule for codes
                // here.
                vCodeNotEmpty = s.length() > 0;
                ivCodeCancel.setVisibility(vCodeNotEmpty ? View.VISIBLE : View.GONE);
                isCanLogon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private View.OnClickListener onFastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is acted on only when ClickUtils.isFastClick() returns true; any other click
            // falls through the switch untouched.
            if (ClickUtils.isFastClick()) {
                switch (v.getId()) {
                    case R.id.tv_verif_code:
                        // The mobile number is trimmed, then checked for a minimum length only.
                        // The countdown starts before the request is sent, so the button is
                        // disabled at once.
                        String mobile = etVerifMobile.getText().toString().trim();
                        if(!StringUtils.isEmpty(mobile) && mobile.length() >= MIN_MOBILE_LENGTH){
                            timer.start();
                            presenter.getLogonVerificationCode(mobile);
                        }else{
                            ToastUtils.getInstance().showToast("请输入正确的手机号码");
                        }
                        break;
                    case R.id.btn_user_logon:
                        // Without consent, the protocol dialog is shown instead. Its accept button
                        // replays the same action: false resumes password/SMS login, true resumes
                        // WeChat login.
                        if(isAllowed){
                            postPoint("EVENT_DATA", "DATA_APP_EXEC_LOGIN", "", getResultDevCode(UserLogonActivity.this));
                            execute_logon();
                        }else{
                            showProtocolDialog(false);
                        }
                        break;
                    case R.id.iv_logon_wechat:
                        // Records the same login event as the plain login button before starting
                        // the WeChat flow with ShareSDK's WeChat platform.
                        if(isAllowed){
                            postPoint("EVENT_DATA", "DATA_APP_EXEC_LOGIN", "", getResultDevCode(UserLogonActivity.this));
                            execThirdLogon(ShareSDK.getPlatform(Wechat.NAME));
                        }else{
                            showProtocolDialog(true);
                        }
                        break;
                    case R.id.tv_forget_pass:
                        String account = etLoginAccount.getText().toString().trim();
                        // Passes the trimmed account, or an empty string, to the forgot-password
                        // screen. FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack
                        // once the user leaves it.
                        Intent intent = new Intent(UserLogonActivity.this, UserLogonForgetPasswordActivity.class);
                        intent.putExtra("account", StringUtils.isNotEmpty(account) ? account : "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_type_verif:
                    // Switching to SMS mode copies the account text into the mobile field. That
                    // setText runs the mobile watcher, which updates mobileNotEmpty and may move
                    // focus, all before isPassLogon flips.
                    llTypeVerif.setVisibility(View.VISIBLE);
                    llTypePass.setVisibility(View.GONE);
                    tvTypeVerif.setTextColor(ContextCompat.getColor(UserLogonActivity.this, R.color.text_logon_selected));
                    tvTypePass.setTextColor(ContextCompat.getColor(UserLogonActivity.this, R.color.text_logon_default));
                    String account = etLoginAccount.getText().toString().trim();
                    etVerifMobile.setText(StringUtils.isNotEmpty(account) ? account : "");
                    // isCanLogon is called again after the flag flips, because the watcher call
                    // above still evaluated the previous mode.
                    isPassLogon = false;
                    isCanLogon();
                    break;
                case R.id.tv_type_pass:
                    llTypeVerif.setVisibility(View.GONE);
                    llTypePass.setVisibility(View.VISIBLE);
                    tvTypeVerif.setTextColor(ContextCompat.getColor(UserLogonActivity.this, R.color.text_logon_default));
                    tvTypePass.setTextColor(ContextCompat.getColor(UserLogonActivity.this, R.color.text_logon_selected));
                    String mobile = etVerifMobile.getText().toString().trim();
                    etLoginAccount.setText(StringUtils.isNotEmpty(mobile) ? mobile : "");
                    isPassLogon = true;
                    isCanLogon();
                    break;
                case R.id.iv_account_cancel:
                    // Clearing through setText("") runs the matching watcher, which hides this
                    // icon, resets the flag and refreshes the button background.
                    etLoginAccount.setText("");
                    break;
                case R.id.iv_passwd_cancel:
                    etLoginPasswd.setText("");
                    break;
                case R.id.iv_verif_cancel:
                    etVerifMobile.setText("");
                    break;
                case R.id.iv_code_cancel:
                    etVerifCode.setText("");
                    break;
                case R.id.iv_passwd_show:
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again; the eye icon follows the same
                    // flag.
                    showPassWord = !showPassWord;
                    ivPasswdShow.setImageResource(showPassWord ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                    etLoginPasswd.setTransformationMethod(showPassWord ? HideReturnsTransformationMethod.getInstance() :
                            PasswordTransformationMethod.getInstance());
                    break;
                case R.id.iv_logon_allow:
                    // Unticking only clears the flag, the application consent and the icon.
                    // Ticking also starts the IM layer through init_im and reports the grant to
                    // MobSDK, whose callbacks just log.
                    if(isAllowed){
                        isAllowed = false;
                        m_application.setConsent(false);
                        ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_default);
                    }else{
                        isAllowed = true;
                        m_application.setConsent(true);
                        ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_selected1);
                        m_application.init_im();
                        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                            @Override
                            public void onComplete(Void data) {
                                Log.i("xxaxx", "[MobSDK.submitPolicyGrantResult - onComplete]");
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Log.i("xxaxx", "[MobSDK.submitPolicyGrantResult - onFailure]");
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Changes only the background drawable and never enables or disables the button. For example,
     * in password mode with an account typed but an empty password it shows round_2, yet clicks
     * still reach execute_logon, which checks the fields again.
     */
    private void isCanLogon(){
        if(isPassLogon){
            if(accountNotEmpty && passNotEmpty){
                btnUserLogon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_1));
            }else{
                btnUserLogon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_2));
            }
        }else{
            if(mobileNotEmpty && vCodeNotEmpty){
                btnUserLogon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_1));
            }else{
                btnUserLogon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_public_button_round_2));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("[onNewIntent]");
        // Runs when the activity is reused with a new intent. With isTokenInvalid set, it blanks
        // the stored token on the current user and keeps the rest of the user data.
        boolean isTokenInvalid = intent.getBooleanExtra("isTokenInvalid", false);
        if(isTokenInvalid){
            User u = m_application.getUser_2();
            if(u != null){
                u.setUserToken("");
                m_application.setToken("");
                m_application.setUser(u);
            }
        }
    }

    @Override
    public void rend() {
        super.rend();
        setUseKeyboardListener(true);
        // The same token clearing as onNewIntent, for the intent that started this instance.
        boolean isTokenInvalid = getIntent().getBooleanExtra("isTokenInvalid", false);
        if(isTokenInvalid){
            User u = m_application.getUser_2();
            if(u != null){
                u.setUserToken("");
                m_application.setToken("");
                m_application.setUser(u);
            }
        }
        // Only the first stored user is used. Its account fills both the account and mobile
        // fields, so either mode opens prefilled, and the watchers run for both.
        List<User> list = userDao.loadAllUsers();
        if(list != null && list.size() > 0){
            User user = list.get(0);
            if(user != null && StringUtils.isNotEmpty(user.getUserAccount())){
                String u = user.getUserAccount();
                etLoginAccount.setText(u);
                etVerifMobile.setText(u);

            }
        }
        //隐私政策
        ArrayList<TagHandler> tagHandlers = new ArrayList<>();
        // The tag names must match the tags in the markup string below. "text" styles plain text
        // with a no-op click, and the other two open the web view with the current URL, which is
        // null before getPrivacySuccess.
        tagHandlers.add(new TagHandler("text", R.color.logon_privacy_black1, R.dimen.text_size_12sp, () -> {
        }));
        tagHandlers.add(new TagHandler("protocol", R.color.logon_privacy_yellow, R.dimen.text_size_12sp, () -> {
            Intent intent_web = new Intent(this, ProfileSecurityWebViewActivity.class);
            intent_web.putExtra("title", "用户协议");
            intent_web.putExtra("url", agreementUrl);
            startActivity(intent_web);
        }));
        tagHandlers.add(new TagHandler("privacy", R.color.logon_privacy_yellow, R.dimen.text_size_12sp, () -> {
            Intent intent_web = new Intent(this, ProfileSecurityWebViewActivity.class);
            intent_web.putExtra("title", "隐私政策");
            intent_web.putExtra("url", privacyUrl);
            startActivity(intent_web);
        }));
        // The markup wraps each link in <a> and a tag named after one of the handlers above;
        // TagTextView resolves each span to its handler.
        tvLogonPrivacy.setMTextView(this, "我已阅读同意<a><protocol>《用户协议》</protocol></a><a><privacy>《隐私政策》</privacy></a>", tagHandlers);

        // Draws the checkbox from isAllowed; nothing here restores it from the application, so
        // each new instance starts unticked.
        ivLogonAllow.setBackgroundResource(isAllowed ? R.mipmap.icon_check_round_selected1 : R.mipmap.icon_check_round_default);
    }

    @Override
    public void post() {
        // Fetches the two policy URLs; getPrivacySuccess then stores them and opens the consent
        // dialog if consent is still missing.
        presenter.getPrivacyUrl();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the SMS countdown and closes any open HUD or dialog when the activity is
        // destroyed.
        if(timer != null){
            timer.cancel();
        }
        if(hud != null && hud.isShowing()){
            hud.dismiss();
        }
        if(dialog_protocol != null && dialog_protocol.isShowing()){
            dialog_protocol.dismiss();
        }
        if(dialog_verification_code != null && dialog_verification_code.isShowing()){
            dialog_verification_code.dismiss();
        }
    }

    private void showProtocolDialog(boolean isWeChat) {
        // Both URLs are required. Before the privacy request succeeds, a login click without
        // consent only writes a log line and shows nothing.
        if (StringUtils.isEmpty(privacyUrl) || StringUtils.isEmpty(agreementUrl)) {
            LogUtil.i("没有获取到协议地址");
        }else{
            //隐私政策
            ArrayList<TagHandler> tagHandlers = new ArrayList<>();
            // Same tag scheme as the inline links in rend, at a larger text size for the dialog.
            tagHandlers.add(new TagHandler("text", R.color.logon_privacy_black, R.dimen.text_size_14sp, () -> {
            }));
            tagHandlers.add(new TagHandler("protocol", R.color.logon_privacy_yellow, R.dimen.text_size_14sp, () -> {
                Intent intent_agreement = new Intent(this, ProfileSecurityWebViewActivity.class);
                intent_agreement.putExtra("title", "用户协议");
                intent_agreement.putExtra("url", agreementUrl);
                startActivity(intent_agreement);
            }));
            tagHandlers.add(new TagHandler("privacy", R.color.logon_privacy_yellow, R.dimen.text_size_14sp, () -> {
                Intent intent_privacy = new Intent(this, ProfileSecurityWebViewActivity.class);
                intent_privacy.putExtra("title", "隐私政策");
                intent_privacy.putExtra("url", privacyUrl);
                startActivity(intent_privacy);
            }));
            // A new dialog is built on every call and replaces the previous reference. It cannot
            // be cancelled by back or an outside touch, so one of the two buttons must close it.
            dialog_protocol = new CustomDialog(this, R.style.cDialog);
            dialog_protocol.setContentView(R.layout.dialog_protocol);
            TagTextView tv_version_msg = (TagTextView) dialog_protocol.findViewById(R.id.tv_version_msg);
            Button bt_version_cancel = (Button) dialog_protocol.findViewById(R.id.bt_version_cancel);
            Button bt_version_updata = (Button) dialog_protocol.findViewById(R.id.bt_version_updata);
            dialog_protocol.setCancelable(false);
            dialog_protocol.setCanceledOnTouchOutside(false);
            tv_version_msg.setMTextView(this, "为了更好的保障您的个人利益，我们相关规定更新了<a><privacy>《隐私政策》</privacy></a>，特向您说明如下：<br><br>1、<a><privacy>《隐私政策》</privacy></a>中有关于个人设备用户信息的收集使用说明<br>2、<a><privacy>《隐私政策》</privacy></a>中有第三方SDK类服务商数据共享、相关信息收集和使用说明<br>3、未经您同意，坚决不会向第三方处获取或向其提供您的个人信息。<br>4、您可以随时查询、更正或删除您的个人信息，同时也有提供账号注销的渠道，保障您的个人信息安全。<br><br>阅读完整<a><protocol>《用户协议》</protocol></a>和<a><privacy>《隐私政策》</privacy></a>了解详细内容。", tagHandlers);
            // Decline resets consent in both places and redraws the checkbox, then leaves the user
            // on the login screen.
            bt_version_cancel.setOnClickListener(v -> {
                isAllowed = false;
                m_application.setConsent(false);
                ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_default);
                dialog_protocol.dismiss();
            });
            // Accept has the same effects as ticking the checkbox, then dismisses the dialog
            // before resuming the action that opened it.
            bt_version_updata.setOnClickListener(v -> {
                isAllowed = true;
                m_application.setConsent(true);
                ivLogonAllow.setBackgroundResource(R.mipmap.icon_check_round_selected1);
                m_application.init_im();
                MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                    @Override
                    public void onComplete(Void data) {
                        Log.i("xxaxx", "[MobSDK.submitPolicyGrantResult - onComplete]");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.i("xxaxx", "[MobSDK.submitPolicyGrantResult - onFailure]");
                    }
                });
                dialog_protocol.dismiss();
                // The flag comes from the caller: the WeChat button passes true, and the login
                // button and getPrivacySuccess pass false.
                if(isWeChat){
                    execThirdLogon(ShareSDK.getPlatform(Wechat.NAME));
                }else{
                    execute_logon();
                }
            });
            dialog_protocol.show();
        }
    }

    /**
     * A 60-second countdown ticking once per second for the SMS-code button; the button stays
     * disabled until onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvVerifCode != null) {
                tvVerifCode.setEnabled(false);
                // Integer division gives whole seconds, so a tick at 59,987 ms shows 59.
                tvVerifCode.setText(millisUntilFinished / 1000 + "s 后重新获取");
            }
        }

        @Override
        public void onFinish() {
            if (tvVerifCode != null) {
                tvVerifCode.setText("重新获取验证码");
                tvVerifCode.setEnabled(true);
            }
        }
    };

    private void execute_logon() {
        // Reads the raw text without trimming; an empty field shows a toast and returns before the
        // HUD is created.
        if (isPassLogon) {
            String account = etLoginAccount.getText().toString();
            String passwd = etLoginPasswd.getText().toString();
            if (StringUtils.isEmpty(account)) {
                Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils.isEmpty(passwd)) {
                Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The HUD cannot be cancelled by the user. It stays up until a presenter callback such
            // as toLogonFailed or logonSuccess dismisses it.
            hud = KProgressHUD.create(UserLogonActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel("正在登陆中，请稍等")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // Only an MD5 digest of the password is sent, never the typed text.
            String newPasswd = CodecUtils.md5(passwd);
            presenter.toAuthorize(account, newPasswd);
        } else {
            // In SMS mode the mobile number and code are sent as typed, after the same empty
            // checks.
            String verif_mobile = etVerifMobile.getText().toString();
            String verif__code = etVerifCode.getText().toString();
            if (StringUtils.isEmpty(verif_mobile)) {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils.isEmpty(verif__code)) {
                Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            hud = KProgressHUD.create(UserLogonActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel("正在登陆中，请稍等")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            presenter.toSMSLogon(verif_mobile, verif__code);
        }
    }

    private void execThirdLogon(final Platform plat) {
        Log.i("xxaxx", "[execThirdLogon]" + plat);
        // A null platform ends the flow with no feedback.
        if (plat == null) {
            return;
        }
        Log.i("xxaxx", "[plat != null]");
        // When the SDK already holds valid WeChat authorization with stored user data,
        // authorization is skipped. The unionid, name and icon from that store go straight to the
        // presenter.
        if (plat.isAuthValid()) {
            Log.i("xxaxx", "[(plat.isAuthValid()]" + plat.isAuthValid());
            String userId = plat.getName();
            // The Wechat.NAME check means only WeChat uses the shortcut; any other platform, or a
            // missing store, falls through to authorize().
            if (Wechat.NAME.equals(userId) && plat.getDb() != null) {
                hud = KProgressHUD.create(UserLogonActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("正在登陆中，请稍等")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                String unionId = "";
                String nickName = "";
                String photoUrl = "";
                if (plat.getDb() != null) {
                    unionId = plat.getDb().get("unionid");
                    nickName = plat.getDb().getUserName();
                    photoUrl = plat.getDb().getUserIcon();
                }
                presenter.toWeChatLogin(APPID, unionId, nickName, photoUrl);
                Log.i("xxaxx", "[toWeChatLogin]");
                return;
            }
        }
        // Fresh authorization with single sign-on turned off. Results arrive later in
        // PlatListener, so this method returns before any login happens.
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new UserLogonActivity.PlatListener());
        ShareSDK.setActivity(this);
        plat.authorize();
    }

    /**
     * Receives the SDK's authorize results and forwards each one through UIHandler.sendMessage, so
     * the UI work happens in handleMessage rather than inside the SDK callback.
     */
    private class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // arg1 carries the SDK action code and obj the platform; handleMessage reads only what
            // and obj.
            Message msg = new Message();
            msg.what = MSG_COMPLETE;
            msg.arg1 = i;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are logged with their stack trace before being forwarded; the user sees only
            // a generic failure toast.
            LogUtil.e(throwable.getMessage(), throwable);
            Message msg = new Message();
            msg.what = MSG_ERROR;
            msg.arg1 = i;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = new Message();
            msg.what = MSG_CANCEL;
            msg.arg1 = i;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message message) {
            // Always returns true, marking every forwarded message as handled, including unknown
            // codes.
            switch (message.what) {
                case MSG_COMPLETE:
                    Platform platform = (Platform) message.obj;
                    String platformName = platform.getName();
                    String unionId = "";
                    String nickName = "";
                    String photoUrl = "";
                    if (platform.getDb() != null) {
                        unionId = platform.getDb().get("unionid");
                        nickName = platform.getDb().getUserName();
                        photoUrl = platform.getDb().getUserIcon();
                    }
                    // 说明被授权的用户是微信并且存在 并且获取到了unionId
                    if (Wechat.NAME.equals(platformName) && StringUtils.isNotEmpty(APPID) && StringUtils.isNotEmpty(unionId)) {
                        hud = KProgressHUD.create(UserLogonActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("正在登陆中，请稍等")
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        presenter.toWeChatLogin(APPID, unionId, nickName, photoUrl);
                    } else {
                        ToastUtils.getInstance().showToast("获取用户信息失败");
                    }
                    break;
                case MSG_ERROR:
                    ToastUtils.getInstance().showToast("登录失败");
                    break;
                case MSG_CANCEL:
                    ToastUtils.getInstance().showToast("用户取消");
                    break;
            }
            return true;
        }
    }

    @Override
    public void toLogonSuccess(boolean isShowInitPassWord) {
        // Password logon success; the presenter's flag decides whether the initial-password screen
        // is shown.
        logonSuccess(isShowInitPassWord);
    }

    @Override
    public void toVerification(String mobile, LoginSignIn loginSign) {
        // The presenter asks for an extra SMS check before completing this login; the HUD is
        // closed first so the code dialog can take input.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        showVerificationCodeDialog(mobile, loginSign);
    }

    @Override
    public void toSMSLogonSuccess(boolean isShowInitPassWord) {
        // The flag is ignored here: SMS logon always calls logonSuccess(false), so it never routes
        // to the initial-password screen.
        logonSuccess(false);
    }

    @Override
    public void toSMSVerificationSuccess(BaseResp baseResp){
        // Shows the server's description and closes the code dialog; a null response does nothing.
        if(baseResp != null){
            ToastUtils.getInstance().showToast(baseResp.getDescription());
            if(dialog_verification_code != null && dialog_verification_code.isShowing()){
                dialog_verification_code.dismiss();
            }
        }
    }

    @Override
    public void getFirstVerificationSuccess(BaseResp baseResp){
        // Called after a resend from the verification dialog succeeds.
        ToastUtils.getInstance().showToast("短信已发送，请注意查收");
    }

    private void logonSuccess(boolean isShowInitPassWord){
        // Reads the user that the application holds at this point. The branches end in one of four
        // places: the initial-password screen, the container, a school-list request or a children
        // request.
        User user = m_application.getUser_2();
        if (dialog_verification_code != null && dialog_verification_code.isShowing()) {
            dialog_verification_code.dismiss();
        }
        // Initial-password route: clears both secret fields, then SINGLE_TOP plus finish() takes
        // the login screen off the back stack.
        if (isShowInitPassWord) {
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
            etLoginPasswd.setText("");
            etVerifCode.setText("");
            Intent intent = new Intent(UserLogonActivity.this, UserInitPassWordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            if(user != null){
                // Teachers need a chosen school, meaning an id greater than 0 and a non-empty
                // name. Without one, the HUD stays up while the school list is loaded, and
                // navigation continues in getSchoolListSuccess or getSchoolListFailed.
                if(UserTypeUtils.isTeacher(user.getUserType())){
                    if (user.getLastSchoolId() > 0 && !StringUtils.isEmpty(user.getUserSchoolName())) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        etLoginPasswd.setText("");
                        // The web menu setup runs only with consent; the same guard appears before
                        // every entry to the container below.
                        if (m_application.isConsent()) {
                            m_application.setDifferentWebMenu();
                        }
                        Intent intent = new Intent(UserLogonActivity.this, ContainerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        presenter.getSchoolList();
                    }
                }else{
                    // Non-teacher accounts load their children first; both getUserChildrenSuccess
                    // and getUserChildrenFailed then enter the container.
                    presenter.getUserChildren();
                }
            }else{
                // With no user in the application, the code goes straight to the container without
                // reading user type or school.
                if (hud != null && hud.isShowing()) {
                    hud.dismiss();
                }
                etLoginPasswd.setText("");
                etVerifCode.setText("");
                if (m_application.isConsent()) {
                    m_application.setDifferentWebMenu();
                }
                Intent intent = new Intent(UserLogonActivity.this, ContainerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void toLogonFailed(String error, boolean isNeedSkip) {
        // Ends any login attempt: closes the HUD and shows the error only when it is non-empty;
        // the fields keep their text for another try.
        if(hud != null && hud.isShowing()){
            hud.dismiss();
        }
        if(StringUtils.isNotEmpty(error)){
            ToastUtils.getInstance().showToast(error);
        }
    }

    @Override
    public void getUserChildrenSuccess(UserChildren userChildren) {
        // Takes the first child and copies its school, group, baby, student and class details onto
        // the user as the last selection, then saves it with setUser.
        if (userChildren != null) {
            if (userChildren.getBabys() != null) {
                List<ChildInfo> list = userChildren.getBabys();
                // An empty child list shows a toast but does not stop the flow; the code below
                // still enters the container.
                if (list.size() <= 0) {
                    ToastUtils.getInstance().showToast("没有获取您的孩子信息");
                } else {
                    ChildInfo info = list.get(0);
                    User user = m_application.getUser_2();
                    user.setLastSchoolId(info.getSchoolid());
                    user.setUserSchoolName(info.getSchoolname());
                    user.setLastGroupId(info.getGroupid());
                    user.setLastBabyId(info.getBabyid());
                    user.setLastStudentId(info.getStudentid());
                    user.setLastGroupId(info.getGroupid());
                    user.setLastBabyGradeName(info.getGradename());
                    user.setLastBabyClassId(info.getClassid());
                    user.setLastBabyClassName(info.getClassname());
                    user.setRelation(info.getRelation());
                    user.setMain(info.isIsmain());
                    m_application.setUser(user);
                }
            }
        }
        // Whatever the response held, this ends the login: it closes the HUD, clears the secrets
        // and replaces the login screen with the container.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        etLoginPasswd.setText("");
        etVerifCode.setText("");
        if (m_application.isConsent()) {
            m_application.setDifferentWebMenu();
        }
        Intent intent = new Intent(UserLogonActivity.this, ContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void getUserChildrenFailed(String error, boolean isNeedSkip1, boolean isNeedSkip2) {
        // A failed children request still enters the container; the user just has no last-selected
        // child set.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        etLoginPasswd.setText("");
        etVerifCode.setText("");
        if (m_application.isConsent()) {
            m_application.setDifferentWebMenu();
        }
        Intent intent = new Intent(UserLogonActivity.this, ContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void getSchoolListSuccess(BelongSchoolList belongSchoolList) {
        // Handles three cases: no schools, exactly one school, or several schools. A null response
        // or null list does nothing.
        if (belongSchoolList != null) {
            if (belongSchoolList.getSchools() != null) {
                List<BelongSchool> list = belongSchoolList.getSchools();
                // No schools: a toast, then the container with the user's school fields left as
                // they were.
                if (list.size() <= 0) {
                    ToastUtils.getInstance().showToast("没有获取您的学校信息");
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    etLoginPasswd.setText("");
                    etVerifCode.setText("");
                    if (m_application.isConsent()) {
                        m_application.setDifferentWebMenu();
                    }
                    Intent intent = new Intent(UserLogonActivity.this, ContainerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // Exactly one school: it becomes the last selection, and its media limits and
                    // compression settings are copied into the application before entering the
                    // container.
                    if (list.size() == 1) {
                        User user = m_application.getUser_2();
                        BelongSchool school = list.get(0);
                        user.setLastSchoolId(school.getSchoolid());
                        user.setUserSchoolName(school.getName());
                        user.setLastGroupId(school.getWholegroupid());
                        // A schooltype of 2 marks the user as belonging to a group school.
                        user.setGroupSchool(school.getSchooltype() == 2);
                        user.setYywConfigId(school.getYywconfigid());
                        m_application.setUser(user);
                        m_application.setImageCompressDefaultMaxWidth(school.getImgmaxsize());
                        m_application.setVideoCompressDefaultMaxWidth(school.getImgmaxsize());
                        m_application.setVideoCompressDefaultMaxTime(school.getVideotime());
                        m_application.setSchoolCompressParams(school.getDefiPayloadList());
                        m_application.setFaceRecognition(school.isFaceRecognition());
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        if (etLoginPasswd != null) {
                            etLoginPasswd.setText("");
                        }
                        if (etVerifCode != null) {
                            etVerifCode.setText("");
                        }
                        if (m_application.isConsent()) {
                            m_application.setDifferentWebMenu();
                        }
                        Intent intent = new Intent(UserLogonActivity.this, ContainerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        // Several schools: the user picks one on ProfileChooseSchoolActivity;
                        // needToContainer asks that screen to continue into the container
                        // afterwards.
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        if (etLoginPasswd != null) {
                            etLoginPasswd.setText("");
                        }
                        if (etVerifCode != null) {
                            etVerifCode.setText("");
                        }
                        if (m_application.isConsent()) {
                            m_application.setDifferentWebMenu();
                        }
                        Intent intent = new Intent(UserLogonActivity.this, ProfileChooseSchoolActivity.class);
                        intent.putExtra("needToContainer", true);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void getSchoolListFailed(String error, boolean isNeedSkip1, boolean isNeedSkip2) {
        // Closes the HUD and shows a non-empty error; the user stays on the login screen and can
        // log in again.
        if(hud != null && hud.isShowing()){
            hud.dismiss();
        }
        if(StringUtils.isNotEmpty(error)){
            ToastUtils.getInstance().showToast(error);
        }
    }

    @Override
    public void getPrivacySuccess(Privacy privacy) {
        if (privacy != null) {
            // Stores both URLs for the links and the dialog; a null response leaves them unset.
            privacyUrl = privacy.getPrivacyUrl();
            agreementUrl = privacy.getAgreementUrl();
            // Opens the consent dialog as soon as the URLs are known, in password/SMS mode, when
            // consent is still missing.
            if(!isAllowed){
                showProtocolDialog(false);
            }
        }
    }

    @Override
    public void getPrivacyFailed(String error, boolean isNeedSkip) {
        // The failure only shows a toast; the URLs stay null, so the consent dialog cannot open.
        if(StringUtils.isNotEmpty(error)){
            ToastUtils.getInstance().showToast(error);
        }
    }

    @Override
    public void getLogonVerificationCodeSuccess(VerifyCode code) {
        // Success toast for the SMS code requested from the main form; the countdown was already
        // started in the click handler.
        if(code != null){
            ToastUtils.getInstance().showToast("短信验证码已发送, 请注意查收");
        }
    }

    @Override
    public void getLogonVerificationCodeFailed(String error, boolean isNeedSkip) {
        if(StringUtils.isNotEmpty(error)){
            ToastUtils.getInstance().showToast(error);
        }
    }

    @Override
    public void toBindWeChat(String unionId, String nickName, String photoUrl) {
        // The WeChat id is not linked to an account yet. The bind screen receives the id, the
        // profile data, both URLs and the current consent, and its result comes back through
        // onActivityResult.
        if(hud != null && hud.isShowing()){
            hud.dismiss();
        }
        Intent intent = new Intent(UserLogonActivity.this, UserLogonBindWeChatActivity.class);
        intent.putExtra("unionId", unionId);
        intent.putExtra("agreementUrl", agreementUrl);
        intent.putExtra("privacyUrl", privacyUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatarUrl", photoUrl);
        intent.putExtra("isAllowed", isAllowed);
        startActivityForResult(intent, REQUEST_BIND_WECHAT_CODE);
    }

    // 弹出手机登录验证码弹窗
    private void showVerificationCodeDialog(String mobile, LoginSignIn loginSign){
        // Builds a new code dialog each time the presenter requests verification. It cannot be
        // cancelled, so only its own cancel label or a successful check closes it.
        dialog_verification_code = new CustomDialog(UserLogonActivity.this, R.style.cDialog);
        dialog_verification_code.setContentView(R.layout.dialog_verification);
        TextView tv_code_cancel = (TextView) dialog_verification_code.findViewById(R.id.tv_code_cancel);
        TextView tv_code_title = (TextView) dialog_verification_code.findViewById(R.id.tv_code_title);
        VerificationCodeView vc_code_verify = (VerificationCodeView) dialog_verification_code.findViewById(R.id.vc_code_verify);
        TextView tv_code_send = (TextView) dialog_verification_code.findViewById(R.id.tv_code_send);
        dialog_verification_code.setCancelable(false);
        dialog_verification_code.setCanceledOnTouchOutside(false);
        // The title shows the number the code was sent to, as the presenter passed it.
        tv_code_title.setText("请输入 "+ mobile +" 收到的验证码");
        // 重发计时
        CountDownTimer mTimer = new CountDownTimer(60 * 1000,1000) {
            // The countdown belongs to this dialog instance, and the shared isCounterRunning flag
            // tracks it. While it runs, the resend label is grey and disabled.
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_code_send != null) {
                    tv_code_send.setTextColor(ContextCompat.getColor(UserLogonActivity.this, R.color.verification_gray));
                    tv_code_send.setEnabled(false);
                    tv_code_send.setText(millisUntilFinished / 1000 + "秒后重发");
                }
            }
            @Override
            public void onFinish() {
                // Clearing the flag when the countdown ends lets the next dialog or a resend tap
                // start a new one.
                isCounterRunning = false;
                if (tv_code_send != null) {
                    tv_code_send.setTextColor(ContextCompat.getColor(UserLogonActivity.this, R.color.verification_yellow));
                    tv_code_send.setEnabled(true);
                    tv_code_send.setText("重新发送");
                }
            }
        };
        // 启动倒计时
        if(!isCounterRunning){
            // The countdown starts only when none is marked running. If an earlier dialog's
            // countdown is still flagged, this one is not started here.
            isCounterRunning = true;
            mTimer.start();
        }
        // 弹窗取消验证操作
        tv_code_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops this dialog's countdown and clears the shared flag, so the next
                // dialog can start its own.
                if(mTimer != null){
                    isCounterRunning = false;
                    mTimer.cancel();
                }
                dialog_verification_code.dismiss();
            }
        });
        // 验证完毕操作
        vc_code_verify.setCompleteListener(new VerificationCodeView.CompleteListener() {
            @Override
            public void completeFinished() {
                Log.i("xxaxx", "[code]");
                // Called when the code view reports complete input; sends the mobile, the entered
                // code and the original login data. The outcome arrives through
                // toSMSVerificationSuccess or logonSuccess.
                presenter.toFirstVerification(mobile, vc_code_verify.getText(), loginSign);
            }
        });
        // 发送验证码
        tv_code_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("xxaxx", "[get sms]");
                // Asks for a new code and restarts the countdown from 60 seconds, whether it was
                // running or not.
                presenter.getFirstVerificationCode(mobile);
                if(!isCounterRunning){
                    isCounterRunning = true;
                    mTimer.start();
                }else{
                    mTimer.cancel();
                    mTimer.start();
                }
            }
        });
        // Shown only after all listeners are attached, so the first input can already reach the
        // presenter.
        dialog_verification_code.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the bind screen is handled; other request codes and cancelled
        // results are ignored.
        if(requestCode == REQUEST_BIND_WECHAT_CODE && resultCode == RESULT_OK){
            if(data != null){
                // A non-empty openId means binding succeeded. WeChat login runs again, now through
                // the valid-authorization shortcut in execThirdLogon when the SDK still holds the
                // stored data.
                String openId = data.getStringExtra("openId");
                if(StringUtils.isNotEmpty(openId)){
                    execThirdLogon(ShareSDK.getPlatform(Wechat.NAME));
                }
                // Takes the consent state that the bind screen returned and redraws the checkbox
                // to match.
                isAllowed = data.getBooleanExtra("isAllowed", false);
                ivLogonAllow.setBackgroundResource(isAllowed ? R.mipmap.icon_check_round_selected1 : R.mipmap.icon_check_round_default);
            }
        }
    }

    /**
     * Static flag for exiting with two back presses: the first press only sets it and shows a
     * toast.
     */
    static boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; other keys pass through this method with no effect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                ToastUtils.getInstance().showToast("再按一次退出程序");
            } else {
                // On the second press, a logged-in user (id greater than 0) has the token
                // replaced, the chat connection closed and the stored userId and token removed
                // before all activities are popped.
                User user = m_application.getUser_2();
                if (user != null && user.getUserId() > 0) {
                    // 用户退出操作
                    user.setUserToken(" ");
                    // The token is set to a single space here, unlike the empty string used when
                    // the isTokenInvalid extra is handled.
                    m_application.setToken(" ");
                    m_application.setUser(user);
                    ChatManagerHolder.gChatManager.disconnect(true, false);
                    SharePreferenceUtils.remove(UserLogonActivity.this, "userId");
                    SharePreferenceUtils.remove(UserLogonActivity.this, "token");
                }
                // Closes every activity tracked by ActivityManager, including users who were not
                // logged in.
                ActivityManager.getInstance().popAllActivity();
            }
        }
        // Always returns false, whichever key was pressed.
        return false;
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_userlogon1;
    }
}
