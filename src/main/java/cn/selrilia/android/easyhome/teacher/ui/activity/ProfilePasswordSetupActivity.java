/*
 * Lets the signed-in user change their password from a three-field form. The lifecycle hooks prev
 * and rend set up the layout, HTTP client, view bindings and title bar. Tapping the right title
 * item validates the input and hands MD5 hex hashes of the old and new passwords to
 * changePassword, which posts them with the account name to the auth server. On success the cached
 * user takes the new hash, a logout event goes out on EventBus and the login screen opens. On
 * failure the progress is cancelled, and some status codes trigger tokenInvalid.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.utility.DigestCoder;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.event.EventUserLogoutReq;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.utility.StringUtils;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MIN_PASSWORD_LENGTH and MAX_PASSWORD_LENGTH below are used unqualified and are not declared in
 * this class; they are reached through the types it extends or implements.
 */
public class ProfilePasswordSetupActivity extends UBaseActivity implements MyKidConfig {
    private static final Logger logger = LoggerFactory.getLogger(ProfilePasswordSetupActivity.class);
    /**
     * Held so that toasts and the progress dialog inside anonymous listeners and HTTP callbacks
     * can use the activity as a Context.
     */
    private Context context = this;
    private boolean state = false;
    /**
     * These fields are filled by ButterKnife.bind at the end of prev, through
     * ProfilePasswordSetupActivity_ViewBinding, and stay null before that call.
     */
    @BindView(R.id.et_modifypd_now)
    EditText etModifypdNow;
    @BindView(R.id.et_modifypd_new1)
    EditText etModifypdNew1;
    @BindView(R.id.et_modifypd_new2)
    EditText etModifypdNew2;
    @BindView(R.id.login_status_message)
    TextView loginStatusMessage;
    @BindView(R.id.layout_processing_status)
    LinearLayout layoutProcessingStatus;
    /**
     * Guards changePassword: it is set before the request and cleared in both callbacks, so taps
     * while a request is in flight send nothing.
     */
    private boolean isLoading = false;
    private MyKidApplication m_application;
    private SmartClient m_smartclient;

    /**
     * super.prev must run first because it requests the no-title window feature, which has to
     * precede the setContentView inside init; ButterKnife.bind comes last because the views exist
     * only once the layout is set.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_changepassword);
        this.m_application = (MyKidApplication) this.getApplication();
        m_smartclient = new SmartClient(m_application);
        ButterKnife.bind(this);
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {

    }

    /**
     * The back icon and the blank left title sit on the same left text view with the same
     * listener, so either one closes the screen; the right title "完成" submits the form.
     */
    @Override
    public void rend() {
        this.setCenterTitle(R.string.changepassword);
        this.setLeftImage(R.mipmap.icon_back, onClickListener);
        this.setLeftTitle("  ", onClickListener);
        this.setRightTitle("完成", onClickListener);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
                case R.id.main_title_bar_right_btn:
                case R.id.main_title_bar_right_txt:
                    String oldPass = etModifypdNow.getText().toString();
                    String newPass1 = etModifypdNew1.getText().toString();
                    String newPass2 = etModifypdNew2.getText().toString();

                    // All three fields must be non-empty before any hashing or rule checks run.
                    if (StringUtils.IsEmpty(oldPass) || StringUtils.IsEmpty(newPass1) || StringUtils.IsEmpty(newPass2)) {
                        toast("请填写密码");
                        return;
                    }
                    // The old password is MD5-hashed and hex-encoded up front, and the request
                    // carries only hashes.
                    String myOldPass = DigestCoder.getHexString(DigestCoder.Digest("MD5", oldPass));

                    // Without a cached user the tap ends here, with no message and no request.
                    User User_2 = m_application.getUser_2();
                    if (User_2 != null) {
                        // Two lookaheads demand at least one letter and one digit, and
                        // [a-zA-Z\d\D] accepts any character, so only the 8 to 16 length and that
                        // mix matter: "abc12345" passes, while "12345678" fails the letter test.
                        String regex = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d\\D]{8,16}$";
                        // Length limits are checked before equality, so a short mismatched pair
                        // reports the length problem first.
                        if (newPass1.length() >= MIN_PASSWORD_LENGTH && newPass2.length() >= MIN_PASSWORD_LENGTH) {
                            if (newPass1.length() <= MAX_PASSWORD_LENGTH && newPass2.length() <= MAX_PASSWORD_LENGTH) {

                                if (newPass1.equals(newPass2)) {
                                    // Only newPass2 is tested, because it has just been shown
                                    // equal to newPass1.
                                    if (newPass2.matches(regex)) {
                                        UIProgressUtil.showProgress(context);
                                        String resultPass = DigestCoder.getHexString(DigestCoder.Digest("MD5", newPass1));
                                        changePassword(myOldPass, resultPass);

                                    } else {
                                        Toast.makeText(ProfilePasswordSetupActivity.this, "密码中至少有一个字母和数字", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "请确认密码长度不大于16位", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context, "请确认密码长度不小于8位", Toast.LENGTH_LONG).show();
                        }


                    }


                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Sends the username with the already-hashed old and new passwords as form parameters; if a
     * request is already running, the call does nothing.
     */
    private void changePassword(final String oldpass, final String newpass) {
        if (!isLoading) {
            isLoading = true;

            SmartParams params = new SmartParams();
            params.put("username", this.m_application.getUserAccount());
            params.put("oldpassword", oldpass);
            params.put("newpassword", newpass);

            String url = this.m_application.getAuthServerURL() + "/account/login/updatePassword";

            this.m_smartclient.post(url, params, new SmartCallback<Result>() {

                @Override
                public void onSuccess(int statusCode, Result result) {
                    // Success is taken from the callback alone, and the Result body is not read.
                    // The cached user keeps the new hash, and the logout event is posted before
                    // the login screen starts and this activity finishes.
                    isLoading = false;
                    User user = m_application.getUser_2();
                    user.setUserEncpass(newpass);
                    m_application.setUser(user);
                    Toast.makeText(context, "密码修改成功", Toast.LENGTH_LONG).show();
                    //发送退出登录事件
                    EventBus.getDefault().post(new EventUserLogoutReq(true));
                    startActivity(new Intent(ProfilePasswordSetupActivity.this,UserLogonActivity.class));
                    finish();
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    isLoading = false;
                    UIProgressUtil.cancelProgress();
                    logger.error("User change password failure : " + statusCode + "," + message);
                    Toast.makeText(context, "密码修改失败", Toast.LENGTH_LONG).show();
                    // Besides the toast, status 1006 or 4 also goes through tokenInvalid, which
                    // clears cached classes, turns off auto-login and brings the login screen
                    // forward.
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }

                }

            }, Result.class);

        }


    }


}
