/*
 * Lets a signed-in user change their password. Each of the three fields has a clear icon, shown
 * only while the field holds text, and an eye icon that toggles masking. All of these icons and
 * the title bar feed one click listener. On the right title item, the input is checked and both
 * passwords are hashed to hex MD5, then a progress overlay is shown and the presenter is called.
 * The presenter answers through modifyPassWordSuccess, which blanks the stored token and ends
 * through tokenInvalid, or through modifyPassWordFailed, which closes the overlay and reports the
 * error.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSecurityModifyPassWordContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSecurityModifyPassWordPresenter;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.DigestCoder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProfileSecurityModifyPassWordActivity
        extends
        BaseModuleActivity
        implements ProfileSecurityModifyPassWordContract.View {
    @BindView (R.id.tb_modify_password)
    BaseTitleBar tbModifyPassword;
    @BindView (R.id.et_modify_password_old)
    EditText etModifyPasswordOld;
    @BindView (R.id.et_modify_password_new1)
    EditText etModifyPasswordNew1;
    @BindView (R.id.et_modify_password_new2)
    EditText etModifyPasswordNew2;
    @BindView (R.id.iv_old_passwd_cancel)
    ImageView ivOldPasswdCancel;
    @BindView (R.id.iv_old_passwd_show)
    ImageView ivOldPasswdShow;
    @BindView (R.id.iv_new_passwd_cancel1)
    ImageView ivNewPasswdCancel1;
    @BindView (R.id.iv_new_passwd_show1)
    ImageView ivNewPasswdShow1;
    @BindView (R.id.iv_new_passwd_cancel2)
    ImageView ivNewPasswdCancel2;
    @BindView (R.id.iv_new_passwd_show2)
    ImageView ivNewPasswdShow2;

    private MainerApplication m_application;

    private ProfileSecurityModifyPassWordPresenter presenter;
    /**
     * Created only when a request is sent, so it is null until then. The success, failure and
     * destroy paths each dismiss it if it is still showing.
     */
    private KProgressHUD hud;

    /**
     * Each flag starts false and flips on every tap of its eye icon. True selects
     * HideReturnsTransformationMethod, which shows the text, and the icon_show_on image.
     */
    private boolean showOldPassWord = false;
    private boolean showNewPassWord1 = false;
    private boolean showNewPassWord2 = false;

    @Override
    protected int layoutResourceId () {
        return R.layout.activity_profile_security_modify_password;
    }

    @Override
    public void prev (Bundle bundle) {
        super.prev (bundle);
        m_application = (MainerApplication) getApplication ();
        // The presenter must exist before the complete item can be tapped, because the submit
        // branch calls it directly.
        presenter = new ProfileSecurityModifyPassWordPresenter (this, m_application);
    }

    @Override
    public void find () {
        super.find ();
    }

    @Override
    public void bind () {
        super.bind ();
        ivOldPasswdCancel.setOnClickListener (onClickListener);
        ivNewPasswdCancel1.setOnClickListener (onClickListener);
        ivNewPasswdCancel2.setOnClickListener (onClickListener);
        ivOldPasswdShow.setOnClickListener (onClickListener);
        ivNewPasswdShow1.setOnClickListener (onClickListener);
        ivNewPasswdShow2.setOnClickListener (onClickListener);
        etModifyPasswordOld.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as
                // text appears or disappears.
                ivOldPasswdCancel.setVisibility (s.length () > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
        etModifyPasswordNew1.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                ivNewPasswdCancel1.setVisibility (s.length () > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
        etModifyPasswordNew2.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                ivNewPasswdCancel2.setVisibility (s.length () > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
    }

    @Override
    public void rend () {
        super.rend ();
        tbModifyPassword.setCenterTitle (R.string.profile_security_modify_password);
        tbModifyPassword.setLeftTitle (R.mipmap.icon_title_back, false, true);
        tbModifyPassword.setLeftOnclick (onClickListener);
        // The right item routes through tv_title_right to the validate-and-submit branch of
        // onClickListener.
        tbModifyPassword.setRightTitle (R.string.complete, onClickListener);
    }

    /**
     * Nothing is fetched when the screen opens. All work starts from user input.
     */
    @Override
    public void post () {

    }

    @Override
    public void destroy () {
        super.destroy ();
        if (null != hud && hud.isShowing ()) {
            if (hud != null && hud.isShowing ()) {
                hud.dismiss ();
            }
        }
    }

    public void modifyPassWordSuccess (BaseResp baseResp) {
        ToastUtils.getInstance ().showToast ("密码修改成功");
        // The token is blanked on the stored user and saved back before tokenInvalid runs, so the
        // saved user no longer carries the old token.
        User user = m_application.getUser_2 ();
        user.setUserToken ("");
        m_application.setUser (user);
        if (null != hud && hud.isShowing ()) {
            hud.dismiss ();
        }
        tokenInvalid ();
        finish ();
    }

    /**
     * Unlike the cancellation screen, the message toast is shown even when the token is invalid,
     * and tokenInvalid runs after it.
     */
    public void modifyPassWordFailed (String msg, boolean canRetry, boolean tokenInvalid) {
        if (null != hud && hud.isShowing ()) {
            hud.dismiss ();
        }
        if (StringUtils.isNotEmpty (msg)) {
            ToastUtils.getInstance ().showToast (msg);
        }
        if (tokenInvalid) {
            tokenInvalid ();
        }
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId ()) {
            case R.id.tv_title_left:
                finish ();
                break;
            case R.id.tv_title_right: {
                String oldPsd = etModifyPasswordOld.getText ().toString ();
                String newPsd1 = etModifyPasswordNew1.getText ().toString ();
                String newPsd2 = etModifyPasswordNew2.getText ().toString ();
                // If the old field or the first new field is empty, the user gets the fill-in
                // prompt and nothing else is checked.
                if (!StringUtils.isEmpty (oldPsd) && !StringUtils.isEmpty (newPsd1) && !StringUtils.isEmpty (newPsd1)) {
                    // Only hex MD5 digests reach the presenter, never the typed text.
                    String oldEnCodePsd = DigestCoder.getHexString (DigestCoder.Digest ("MD5", oldPsd));
                    User user = m_application.getUser_2 ();
                    // With no stored user the tap does nothing, not even a toast.
                    if (user != null) {
                        // Checks run in order: minimum length, maximum length, equality, then
                        // content. Only the first failure is reported. For example, "abcdefgh"
                        // entered twice passes the length and match checks but fails the content
                        // pattern.
                        if (newPsd1.length () >= 8 && newPsd2.length () >= 8) {
                            if (newPsd1.length () <= 16 && newPsd2.length () <= 16) {
                                if (newPsd1.equals (newPsd2)) {
                                    // The lookaheads require at least one ASCII letter and one
                                    // digit. The class [a-zA-Z\d\D] matches any character, so it
                                    // adds nothing beyond the 8 to 16 length. "abc12345" passes
                                    // and "12345678" fails.
                                    if (newPsd2.matches ("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d\\D]{8,16}$")) {
                                        // The overlay can be dismissed by the user. A dim amount
                                        // of 0.5 half-darkens the screen behind it.
                                        hud = KProgressHUD.create (this)
                                                .setStyle (KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setDetailsLabel ("正在请求中，请稍等")
                                                .setCancellable (true)
                                                .setAnimationSpeed (2)
                                                .setDimAmount (0.5f)
                                                .show ();

                                        String newEnCodePsd = DigestCoder.getHexString (DigestCoder.Digest ("MD5", newPsd1));
                                        // The new password is hashed from newPsd1, which equals
                                        // newPsd2 at this point. The account name comes from the
                                        // stored user.
                                        presenter.modifyPassWord (user.getUserAccount (), oldEnCodePsd, newEnCodePsd);
                                    } else {
                                        Toast.makeText (this, "密码中至少有一个字母和数字", Toast.LENGTH_LONG).show ();
                                    }
                                } else {
                                    Toast.makeText (this, "两次输入密码不一致", Toast.LENGTH_LONG).show ();
                                }
                            } else {
                                Toast.makeText (this, "请确认密码长度不大于16位", Toast.LENGTH_LONG).show ();
                            }
                        } else {
                            Toast.makeText (this, "请确认密码长度不小于8位", Toast.LENGTH_LONG).show ();
                        }
                    }
                } else {
                    ToastUtils.getInstance ().showToast ("请填写密码");
                }
            }
            break;
            case R.id.iv_old_passwd_cancel:
                // Setting empty text also fires the field's watcher, which hides this clear icon
                // again.
                etModifyPasswordOld.setText ("");
                break;
            case R.id.iv_new_passwd_cancel1:
                etModifyPasswordNew1.setText ("");
                break;
            case R.id.iv_new_passwd_cancel2:
                etModifyPasswordNew2.setText ("");
                break;
            case R.id.iv_old_passwd_show:
                // Each eye tap inverts the flag, then swaps the icon and the masking together so
                // they stay in step.
                showOldPassWord = !showOldPassWord;
                ivOldPasswdShow.setImageResource (showOldPassWord ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                etModifyPasswordOld.setTransformationMethod (showOldPassWord ? HideReturnsTransformationMethod.getInstance () : PasswordTransformationMethod.getInstance ());
                break;
            case R.id.iv_new_passwd_show1:
                showNewPassWord1 = !showNewPassWord1;
                ivNewPasswdShow1.setImageResource (showNewPassWord1 ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                etModifyPasswordNew1.setTransformationMethod (showNewPassWord1 ? HideReturnsTransformationMethod.getInstance () : PasswordTransformationMethod.getInstance ());
                break;
            case R.id.iv_new_passwd_show2:
                showNewPassWord2 = !showNewPassWord2;
                ivNewPasswdShow2.setImageResource (showNewPassWord2 ? R.mipmap.icon_show_on : R.mipmap.icon_show_off);
                etModifyPasswordNew2.setTransformationMethod (showNewPassWord2 ? HideReturnsTransformationMethod.getInstance () : PasswordTransformationMethod.getInstance ());
                break;
            default:
                break;
        }
    };

    /**
     * Fields marked with BindView stay null until ButterKnife.bind returns, so they must not be
     * used before this line runs.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        ButterKnife.bind (this);
    }
}
