/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code and types
 * it in. The code request is posted as an EventFindPassSmsReq on the default EventBus and starts a
 * 60 second countdown that blocks resending; confirming with a non-empty code hands the number and
 * code to UserFindPassResetActivity and closes this screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.event.EventFindPassSmsReq;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 忘记密码
 * 
 */
public class UserFindPassActivity extends UBaseActivity implements MyKidConfig {

	private static final Logger logger = LoggerFactory.getLogger(UserFindPassActivity.class);
	private MyKidApplication m_application;
	private User m_user;
	@BindView(R.id.et_findpass_account)
	EditText etFindpassAccount;
	@BindView(R.id.et_findpass_vcode)
	EditText etFindpassVcode;
	@BindView(R.id.bt_findpass_confirm)
	Button btFindpassConfirm;
	@BindView(R.id.tv_findpass_hint)
	TextView tvFindpassHint;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_userfindpass);
		m_application = (MyKidApplication) getApplication();
		// Binding must follow init, because the annotated fields are looked up in the content view
		// that init sets.
		ButterKnife.bind(this);
	}

	@Override
	public void find() {
		logger.info("find");
	}

	@Override
	public void bind() {
		logger.info("bind");
	}

	@Override
	public void rend() {
		logger.info("rend");
		m_user = m_application.getUser_2();
		if (m_user != null) {
			// Prefills the number from the stored user when one exists; otherwise the field stays
			// empty.
			etFindpassAccount.setText(m_user.getUserMobile());
		}
		setCenterTitle("忘记密码");
		// The two-space text pads the back icon set next, and both calls give the left slot the
		// same finishing listener.
		setLeftTitle("  ", onClickListener);
		setLeftImage(R.mipmap.icon_back, onClickListener);
	}

	@Override
	public void post() {
		logger.info("post");
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@OnClick({ R.id.tv_findpass_hint, R.id.bt_findpass_confirm })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_findpass_confirm:
			proc_userfindpassverify();
			break;
		// 获取手机验证码
		case R.id.tv_findpass_hint:
			String mobile = etFindpassAccount.getText().toString();
			// A number is accepted only if it is non-empty and at least MIN_MOBILE_LENGTH
			// characters long; its content is not otherwise checked.
			if (!StringUtils.IsEmpty(mobile) && mobile.length() >= MIN_MOBILE_LENGTH) {
				// 开始计时
				timer.start();
				EventBus.getDefault().post(new EventFindPassSmsReq(mobile));
			} else {
				toast("请输入正确的手机号码");
			}

			break;
		default:
			break;
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private void proc_userfindpassverify() {
		String account = etFindpassAccount.getText().toString();
		String smsCode = etFindpassVcode.getText().toString();
		// Only the code is checked here; the account is passed on as typed.
		if (StringUtils.IsEmpty(smsCode)) {
			toast("请输入验证码");
		} else {
			Intent intent = new Intent(UserFindPassActivity.this, UserFindPassResetActivity.class);
			intent.putExtra("MOBILE", account);
			intent.putExtra("SMSCODE", smsCode);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 计时器
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			tvFindpassHint.setEnabled(false);
			// Integer division shows whole seconds, so 42700 ms left displays 42s; the hint stays
			// disabled from the first tick until onFinish.
			tvFindpassHint.setText(millisUntilFinished / 1000 + "s");

		}

		@Override
		public void onFinish() {
			tvFindpassHint.setText("重发验证码");
			tvFindpassHint.setEnabled(true);
		}
	};

}
