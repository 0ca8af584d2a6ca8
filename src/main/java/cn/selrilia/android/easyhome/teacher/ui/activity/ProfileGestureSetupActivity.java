/*
 * Lets the user set a gesture unlock pattern by drawing it twice. The gesture view built in rend()
 * reports each finished pattern as a string to callback, which rejects codes shorter than four
 * characters, stores the first valid one and shows it on the indicator, then compares the second
 * against it. A match saves the code on the stored user, turns gesture use on and closes the
 * screen; a mismatch shakes the hint and asks again against the same first pattern. The restart
 * text returns to the first step.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.gesturepass.GestureContentView;
import cc.zuv.android.wspace.widget.gesturepass.GestureDrawline;
import cc.zuv.android.wspace.widget.gesturepass.GestureLockIndicator;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.persist.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileGestureSetupActivity extends UBaseActivity implements MyKidConfig {

	private static final Logger logger = LoggerFactory.getLogger(ProfileGestureSetupActivity.class);

	// 是否为第一次输入
	private boolean mIsFirstInput = true;

	private FrameLayout mGestureContainer;

	private GestureContentView mGestureContentView;

	private TextView mTextInfo, mTextRestart;// 顶部提示的TextView,重新绘制的TextView

	private GestureLockIndicator mLockIndicator;

	/**
	 * Set on each first-step input and compared with every second-step input; restart does not
	 * clear it, but the next first-step input overwrites it.
	 */
	private String mFirstPassword = null;

	private User m_user;
	private MyKidApplication m_application;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_gesture_setup);
		m_application = (MyKidApplication) this.getApplication();
		// May be null; a matching second drawing then saves nothing and the screen stays open.
		m_user = m_application.getUser_2();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");
		// 重新绘制
		mTextRestart = (TextView) findViewById(R.id.text_restart);
		// Restart is inert until a first valid pattern has been drawn; the callback enables it
		// then.
		mTextRestart.setClickable(false);
		// 显示用户选择的图案
		mLockIndicator = (GestureLockIndicator) findViewById(R.id.lock_indicator);
		// 提示框,用于提示"与上一次绘制不一致"，"请绘制手势密码"等
		mTextInfo = (TextView) findViewById(R.id.text_user_info);
		// 手势的容器
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
	}

	@Override
	public void bind() {
		logger.info("bind");
		mTextRestart.setOnClickListener(listener);
	}

	@Override
	public void rend() {
		logger.info("rend");
		// 设置中间标题
		setCenterTitle("设置手势密码");

		// Built with callback and the normal, pressed and wrong node drawables, then attached to
		// the container so drawn patterns reach onCodeInput.
		mGestureContentView = new GestureContentView(this, false, "", callback,
				R.drawable.ic_gesture_node_normal, R.drawable.ic_gesture_node_pressed, R.drawable.ic_gesture_node_wrong);
		mGestureContentView.setParentView(mGestureContainer);

	}

	@Override
	public void post() {
		// The updateCodeList("") call below clears the indicator so no nodes show as selected
		// before the first input.
		logger.info("post");
		// 初始化一个显示各个点的viewGroup,变为初始状态
		updateCodeList("");
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_restart: // 重新绘制
				// Returning to the first step means the next valid pattern replaces
				// mFirstPassword.
				mIsFirstInput = true;
				updateCodeList("");
				mTextInfo.setText(getString(R.string.set_gesture_pattern));
				break;
			}
		}
	};

	GestureDrawline.GestureCallBack callback = new GestureDrawline.GestureCallBack() {
		@Override
		public void onCodeInput(String inputCode) {
			// Invalid input leaves mIsFirstInput unchanged, so a short pattern in either step just
			// asks for another drawing in that same step.
			if (!isInputPassValidate(inputCode)) {
				mTextInfo.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
				mGestureContentView.clearDrawlineState(0L);
			} else {
				if (mIsFirstInput) {
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					mGestureContentView.clearDrawlineState(0L);
					mTextRestart.setClickable(true);
					mTextRestart.setText(getString(R.string.reset_gesture_code));
					mTextInfo.setText(getString(R.string.setup_gesture_pattern_again));
				} else {
					// Example: a first pattern "1235" followed by "1235" saves it, while "1236"
					// instead shows the mismatch hint and mFirstPassword stays "1235".
					if (inputCode.equals(mFirstPassword)) {
						if (m_user != null) {
							Toast.makeText(ProfileGestureSetupActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
							mGestureContentView.clearDrawlineState(0L);
							m_user.setUserGesture(inputCode);
							m_user.setUseGesture(true);
							m_application.setUser(m_user);
							proc_next();
						}
					} else {
						mTextInfo.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
						// 左右移动动画
						Animation shakeAnimation = AnimationUtils.loadAnimation(ProfileGestureSetupActivity.this,
								R.anim.gesture_shake);
						mTextInfo.startAnimation(shakeAnimation);
						// 保持绘制的线，1.3秒后消失
						mGestureContentView.clearDrawlineState(1300L);
					}
				}
				// Reached after every valid input, so after a mismatch the next drawing is again
				// compared with mFirstPassword.
				mIsFirstInput = false;
			}
		}

		@Override
		public void onCheckedSuccess() {
		}

		@Override
		public void onCheckedFailure() {
		}
	};

	private void updateCodeList(String inputCode) {
		// 更新选择的图案
		mLockIndicator.setPath(inputCode);
	}

	private boolean isInputPassValidate(String inputPassword) {
		// Rejects null, empty and any code under four characters; for example "123" fails and
		// "1235" passes.
		return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4;
	}
	
	/**
	 * Called only after the user has been saved, so closing the activity ends the setup.
	 */
	private void proc_next() {
		Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
		finish();
	}

}
