/*
 * Confirmation dialog for logging out. One button asks ProfileSettingLogoutPresenter to log out
 * and records a tracking event; the other just closes the dialog. On success, logoutSuccess
 * overwrites the stored token, disconnects the chat manager, removes the saved userId and token
 * preferences, clears the QbSdk WebView cache and opens MainActivity. On failure, only a non-empty
 * message is shown and the dialog stays open.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingLogoutContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSettingLogoutPresenter;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.tencent.smtt.sdk.QbSdk;

/**
 *
 * desc: 个人设置的退出登录弹窗
 */

public class ProfileSettingLogoutDialogActivity extends BaseModuleActivity implements ProfileSettingLogoutContract.View {

    @BindView(R.id.bt_logout_out)
    Button btLogoutOut;
    @BindView(R.id.bt_logout_cancel)
    Button btLogoutCancel;

    private ProfileSettingLogoutPresenter presenter;
    private User m_user;
    private MainerApplication m_application;
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_dialog_logout;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileSettingLogoutPresenter(this, m_application);
    }

    /**
     * Locks portrait on every API level except 26 and 27. SDK 25 passes the first test and SDK 28
     * passes the second, while 26 or 27 fail both and leave the orientation unchanged.
     */
    @Override
    protected void setScreenOrientation() {
        //API 26、27 以外的版本固定竖屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        btLogoutOut.setOnClickListener(onClickListener);
        btLogoutCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
    }

    @Override
    public void post() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The tracking event is posted on every tap of this button, regardless of whether
                // logoutSuccess or logoutFailed follows.
                case R.id.bt_logout_out:
                    //退出登录
                    presenter.logout();

                    //埋点 退出登录
                    postPoint("EVENT_DATA", "DATA_APP_EXEC_LOGOUT", null, getResultDevCode(ProfileSettingLogoutDialogActivity.this));
                    break;
                case R.id.bt_logout_cancel:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void logoutSuccess() {
        m_user = m_application.getUser_2();
        // Local cleanup runs only for a loaded user with a positive id; otherwise the cache is
        // still cleared and MainActivity still started.
        if (m_user != null && m_user.getUserId() > 0) {
            // The token on both the user object and the application is replaced with a single
            // space, and setUser stores the modified user back.
            m_user.setUserToken(" ");
            m_application.setToken(" ");
            m_application.setUser(m_user);

            ChatManagerHolder.gChatManager.disconnect(true, false);
            SharePreferenceUtils.remove(ProfileSettingLogoutDialogActivity.this, "userId");
            SharePreferenceUtils.remove(ProfileSettingLogoutDialogActivity.this, "token");
        }
        //清除Qbsdk的缓存
        QbSdk.clearAllWebViewCache(this, true);
        // finish only marks the activity to close; the startActivity call after it still runs, so
        // MainActivity replaces the dialog.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void logoutFailed(String message, boolean isLoadMore, boolean tokenInvalid) {
        // tokenInvalid and isLoadMore are not used here; an empty message leaves the dialog open
        // with no feedback.
        if(StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }
}
