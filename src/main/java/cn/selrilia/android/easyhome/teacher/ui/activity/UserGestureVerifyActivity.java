/*
 * A gesture-unlock screen for a user who is already stored in the application. It shows the user's
 * mobile number (or account) and avatar, and hosts a GestureContentView that checks the drawn
 * pattern against the stored gesture. A correct pattern starts a three-step login over EventBus:
 * the update-dispatch request, then authorize, then logon. Each step's onEventMainThread handler
 * posts the next request, or shows an error dialog. The last step opens ContainerActivity. The
 * base class drives prev, find, bind and rend; registering in prev and unregistering in destroy
 * lets the handlers receive responses.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.gesturepass.GestureContentView;
import cc.zuv.android.wspace.widget.gesturepass.GestureDrawline;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.event.EventUpdateDispatchReq;
import com.mykidedu.android.common.event.EventUpdateDispatchRes;
import com.mykidedu.android.common.event.EventUserAuthorizeReq;
import com.mykidedu.android.common.event.EventUserAuthorizeRes;
import com.mykidedu.android.common.event.EventUserLogonReq;
import com.mykidedu.android.common.event.EventUserLogonRes;
import com.mykidedu.android.common.persist.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserGestureVerifyActivity extends UBaseActivity {

	private static final Logger logger = LoggerFactory
			.getLogger(UserGestureVerifyActivity.class);

	/* ui */
	private TextView mUserMobile;
	private TextView mUserInfo;
	private ImageView iv_icon;

	private FrameLayout mGestureContainer;
	private TextView mForgetGesture;
	private TextView mSwitchAccount;

	private MyKidApplication m_application;
	private User m_user;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_gesture_verify);
		{
			// Registration must happen before any request is posted, or the response handlers
			// below never fire; it is paired with unregister in destroy.
			EventBus.getDefault().register(this);
		}
		m_application = (MyKidApplication) getApplication();
		// This user supplies the gesture to compare, the displayed mobile/account and the
		// credentials sent in the login chain.
		m_user = m_application.getUser_2();

		imageLoader = ImageLoader.getInstance();
		// The same avatar placeholder covers loading, an empty URI and a failed load, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(cn.selrilia.android.easyhome.teacher.R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(cn.selrilia.android.easyhome.teacher.R.mipmap.icon_user_avatar)
				.showImageOnFail(cn.selrilia.android.easyhome.teacher.R.mipmap.icon_user_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
		{
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void find() {
		logger.info("find");
		mUserMobile = (TextView) findViewById(R.id.text_user_mobile);
		mUserInfo = (TextView) findViewById(R.id.text_user_info);
		iv_icon = (ImageView) findViewById(R.id.psimg_headportrait_profile);

		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mForgetGesture = (TextView) findViewById(R.id.text_forget_gesture);
		mSwitchAccount = (TextView) findViewById(R.id.text_switch_account);
	}

	@Override
	public void bind() {
		logger.info("bind");
		mForgetGesture.setOnClickListener(listener);
		mSwitchAccount.setOnClickListener(listener);
	}

	@Override
	public void rend() {
		logger.info("rend");
		String account = m_user.getUserAccount();
		String mobile = m_user.getUserMobile();
		String gesture = m_user.getUserGesture();

		// Falls back to the account when no mobile is stored, e.g. mobile "" and account "t01"
		// displays "t01".
		if (StringUtils.IsEmpty(mobile))
			mobile = account;

		mUserMobile.setText(mobile);

		// The stored gesture is handed to the view, which compares the drawn code itself and
		// reports through callback's onCheckedSuccess or onCheckedFailure.
		mGestureContentView = new GestureContentView(this, true, gesture,
				callback, R.drawable.ic_gesture_node_normal,
				R.drawable.ic_gesture_node_pressed,
				R.drawable.ic_gesture_node_wrong);

		mGestureContentView.setParentView(mGestureContainer);

		// Uses the built-in drawable URI unless the user has a logo path, which getFileURL turns
		// into a loadable URL.
		String logourl = "drawable://2130903112";
		if (m_user != null)
			if (StringUtils.NotEmpty(m_user.getUserLogoURL()))
				logourl = m_application.getFileURL(m_user.getUserLogoURL());
		imageLoader.displayImage(logourl, iv_icon, options);
	}

	@Override
	public void post() {
		logger.info("post");
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_forget_gesture:
				proc_forget_gesture();
				break;
			case R.id.text_switch_account:
				proc_switch_account();
				break;
			}
		}
	};

	private GestureContentView mGestureContentView;
	GestureDrawline.GestureCallBack callback = new GestureDrawline.GestureCallBack() {

		@Override
		public void onCodeInput(String inputCode) {
			// When no gesture is stored there is nothing to verify, so this screen is replaced by
			// the setup screen; otherwise input is left to the check callbacks.
			if (StringUtils.IsEmpty(m_user.getUserGesture())) {
				Intent intent = new Intent(UserGestureVerifyActivity.this,
						UserGestureSetupActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void onCheckedSuccess() {
			// Clears the drawing at once on success, while failure waits 1300 ms so the wrong
			// pattern stays visible briefly.
			mGestureContentView.clearDrawlineState(0L);
			// The progress indicator stays up across all three login steps and is hidden only by
			// an error branch or the final logon response.
			showProgress(true);
			String account = m_user.getUserAccount();
			// In simulate mode a fixed suffix is appended to the account before it is sent.
			if(m_user.isSimulate()){
				account += "20150101";
			}
			EventBus.getDefault().post(
					new EventUpdateDispatchReq(account, m_user
							.getUserEncpass(), m_application.getAppType()));
		}

		@Override
		public void onCheckedFailure() {
			mGestureContentView.clearDrawlineState(1300L);
			mUserInfo.setVisibility(View.VISIBLE);
			mUserInfo.setText(Html
					.fromHtml("<font color='#c70c1e'>密码错误</font>"));
			// 左右移动动画
			Animation shakeAnimation = AnimationUtils.loadAnimation(
					UserGestureVerifyActivity.this, R.anim.gesture_shake);
			mUserInfo.startAnimation(shakeAnimation);
		}
	};

	private void proc_forget_gesture() {
		Intent intent = new Intent(this, UserFindPassActivity.class);
		startActivity(intent);
	}

	private void proc_switch_account() {
		if (m_user != null) {
			// Auto-login is switched off and the user is stored back before the logon screen
			// opens.
			m_user.setAutoLogin(false);
			m_application.setUser(m_user);
		}
		Intent intent = new Intent(this, UserLogonActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * First step of the chain. On code 1 it forwards the account, encpass, background and simulate
	 * values taken from the response, not from m_user, into the authorize request. Any other code
	 * ends the chain with an error dialog.
	 */
	public void onEventMainThread(EventUpdateDispatchRes res) {
		int code = res.getResultCode();
		String msg = res.getResultMsg();
		String account = res.getAccount();
		String encpass = res.getEncpass();
		boolean background = res.isBackground();
		boolean simulate = res.isSimulate();

		logger.info("res : " + code);
		if (code == 1) {
			EventBus.getDefault().post(
					new EventUserAuthorizeReq(account, encpass, background,simulate, m_application.getUserType()));
		} else {
			showProgress(false);
			new AlertDialog.Builder(this)
					.setIcon(
							getResources().getDrawable(
									R.drawable.ic_logon_error))
					.setTitle("登录错误").setMessage(msg).create().show();
		}
	}

	/**
	 * Second step. On success the nonce from this response is passed to the logon request together
	 * with the push client id and user type.
	 */
	public void onEventMainThread(EventUserAuthorizeRes res) {
		int code = res.getResultCode();
		String msg = res.getResultMsg();
		String account = res.getAccount();
		String encpass = res.getEncpass();
		String nonce = res.getNonce();
		boolean background = res.isBackground();
		boolean simulate = res.isSimulate();
		logger.info("res : " + code);
		if (code == 1) {
			EventBus.getDefault().post(
					new EventUserLogonReq(nonce, account, encpass, background,
							simulate, m_application.getGeTuiClientId(), m_application.getUserType()));
		} else {
			showProgress(false);
			new AlertDialog.Builder(this)
					.setIcon(
							getResources().getDrawable(
									R.drawable.ic_logon_error))
					.setTitle("登录错误").setMessage(msg).create().show();
		}
	}

	/**
	 * Final step. Progress is always hidden, but a background logon changes nothing on screen.
	 * Otherwise code 1 without a password-change flag opens ContainerActivity. Code 1 with the
	 * flag shows a toast and returns to the logon screen. Any other code shows the error dialog.
	 */
	public void onEventMainThread(EventUserLogonRes res) {
		int code = res.getResultCode();
		String msg = res.getResultMsg();
		boolean need = res.isNeedChgPass();
		boolean background = res.isBackground();
		logger.info("res : " + code);
		showProgress(false);
		if (!background) {
			if (code == 1 && !need) {
				Intent intent = new Intent(this, ContainerActivity.class);
				startActivity(intent);
				finish();
			} else if (code == 1 && need) {
				Toast.makeText(getApplicationContext(), "登录信息发生变动,请重新验证",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, UserLogonActivity.class);
				startActivity(intent);
				finish();
			} else {
				new AlertDialog.Builder(this)
						.setIcon(
								getResources().getDrawable(
										R.drawable.ic_logon_error))
						.setTitle("登录错误").setMessage(msg).create().show();
			}
		}
	}

}
