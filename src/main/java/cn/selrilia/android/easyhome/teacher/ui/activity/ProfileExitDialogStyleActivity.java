/*
 * Presents a bottom-anchored, full-width confirmation for signing out. Confirming logs out of the
 * EMClient chat session, cancels notifications, turns off auto-login and the active flag on the
 * stored user, then posts a sign-out request to the auth server with the account name and app
 * type. Whether that request succeeds or fails, logout() clears the token and login state and
 * opens UserLogonActivity; cancelling only closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.hyphenate.chat.EMClient;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 退出登录提示dialog
 */
public class ProfileExitDialogStyleActivity extends UViewRenderActivity {

	private Logger logger = LoggerFactory.getLogger(ProfileExitDialogStyleActivity.class);

	private Button bt_exit_determineexit, bt_exit_cancel;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;

	@Override
	public void prev(Bundle savedInstanceState) {
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Content is set after requestWindowFeature above, because Android requires window
		// features to be requested before setContentView.
		setContentView(R.layout.activity_exitdialogstyle);
		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
	}

	@Override
	public void find() {

		bt_exit_determineexit = (Button) findViewById(R.id.bt_exit_determineexit);
		bt_exit_cancel = (Button) findViewById(R.id.bt_exit_cancel);

	}

	@Override
	public void bind() {

		bt_exit_determineexit.setOnClickListener(listener);
		bt_exit_cancel.setOnClickListener(listener);

	}

	@Override
	public void rend() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void post() {

	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_exit_determineexit:
				userLogout();
				break;
			case R.id.bt_exit_cancel: // 退出页面
				finish();
				break;
			}
		}
	};

	/**
	 * Local state is changed before the network call, so the user is already marked as neither
	 * auto-login nor active even if the request never completes.
	 */
	private void userLogout() {
		// Logout
		EMClient.getInstance().logout(true);

		// 清除所有通知
		m_application.notifierCancelAll();

		// 保存用户自动登录设置
		User user = m_application.getUser_2();
		// getUser_2 may return null, in which case no stored user flags are changed.
		if (user != null) {
			user.setAutoLogin(false);
			user.setActive(false);
			m_application.setUser(user);
		}

		SmartParams params = new SmartParams();
		params.put("username", m_application.getUserAccount());
		params.put("apptype", m_application.getAppType());
		String srvUrl = m_application.getAuthServerURL() + "/account/login/signout";
		
		// Both callbacks end in logout(), so a failed sign-out request is only logged and never
		// keeps the user signed in locally.
		m_smartclient.post(srvUrl, params, new SmartCallback<Result>() {

			@Override
			public void onSuccess(int statusCode, Result result) {
				logout();
			}

			@Override
			public void onFailure(int statusCode, String content) {
				logger.error("failure : " + statusCode + "," + content);
				logout();
			}

		}, Result.class);
	}

	/**
	 * Writes the current user back, clears the token with setToken(null, 0), marks the session
	 * logged out, then replaces this screen with the logon screen by starting it and calling
	 * finish().
	 */
	private void logout() {

		User user = m_application.getUser_2();
		m_application.setUser(user);
		m_application.setToken(null, 0);
		m_application.setUserLogined(false);
		Intent intent = new Intent(this, UserLogonActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 为对话框设置特殊的大小
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Window attributes are read from the decor view once it is attached, then pushed back
		// through updateViewLayout so this dialog-styled activity spans the screen width at the
		// bottom.
		View decorView = getWindow().getDecorView();
		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;// 这里设置了对齐方式为左下角
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度为充满屏幕
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度为 wrap_content
		getWindowManager().updateViewLayout(decorView, layoutParams);
	}

}
