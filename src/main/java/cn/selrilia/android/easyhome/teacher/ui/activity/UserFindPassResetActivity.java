/*
 * Checks the two password entries on the device, then posts the reset to the auth server along
 * with the phone number and SMS code received as extras. On success the user is sent to sign-in
 * and this screen closes. On failure the server's message is shown and the form stays open for
 * another try.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cc.zuv.lang.StringUtils;
import cc.zuv.utility.DigestCoder;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 忘记密码 - 重置: sets a new password for the phone "MOBILE" with the SMS code "SMSCODE" the user
 * entered, then goes to sign-in.
 */
public class UserFindPassResetActivity extends UBaseActivity {

	private static final Logger logger = LoggerFactory.getLogger(UserFindPassResetActivity.class);

	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private EditText et_reset_pass1;
	private EditText et_reset_pass2;
	private Button bt_reset_confirm;
	/**
	 * Read once in prev and sent unchanged; this screen never checks them.
	 */
	private String mobile;
	private String smscode;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_user_find_pass_reset);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		mobile = getIntent().getStringExtra("MOBILE");
		smscode = getIntent().getStringExtra("SMSCODE");
	}

	@Override
	public void find() {
		et_reset_pass1 = (EditText) findViewById(R.id.et_reset_pass1);
		et_reset_pass2 = (EditText) findViewById(R.id.et_reset_pass2);
		bt_reset_confirm = (Button) findViewById(R.id.bt_reset_confirm);
	}

	@Override
	public void bind() {
		bt_reset_confirm.setOnClickListener(listener);
	}

	@Override
	public void rend() {
		setCenterTitle("重置密码");
		setLeftTitle("  ", listener);
		setLeftImage(R.mipmap.icon_back, listener);
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back image and the left title share this listener with the confirm button; any
			// id but confirm closes the screen.
			if (v.getId() == R.id.bt_reset_confirm) {
				proc_reset();
			} else {
				finish();
			}
		}
	};

	private void proc_reset() {
		String pass1 = et_reset_pass1.getText().toString();
		String pass2 = et_reset_pass2.getText().toString();
		// The lookaheads demand at least one letter and one digit, and [a-zA-Z\d\D] admits any
		// character, so "abc12345" and "abc123!@" pass while "abcdefgh" and "ab1" fail.
		String regex = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d\\D]{8,16}$"; // 8-16位数字与字母组合

		// The checks run in order, so an empty field is reported before a mismatch, and a mismatch
		// before a weak password.
		if (StringUtils.IsEmpty(pass1) || StringUtils.IsEmpty(pass2)) {
			toast("请填写完整内容");
		} else if (!pass1.equals(pass2)) {
			toast("两次输入密码不一致");
		} else if (!pass1.matches(regex)) {
			toast("密码为8-16位, 至少有一个字母和数字");
		} else {
			showProgress(true);
			String url = m_application.getAuthServerURL() + "/account/login/resetPasswordBySmsCode";
			SmartParams params = new SmartParams();
			params.put("mobilephone", mobile);
			params.put("smscode", smscode);
			params.put("usertype", m_application.getUserType());
			// Only the hex MD5 digest of the new password is sent, not the text itself.
			params.put("newpassword", DigestCoder.getHexString(DigestCoder.Digest("MD5", pass1)));
			m_smartclient.post(url, params, new SmartCallback<Result>() {
				@Override
				public void onSuccess(int statusCode, Result result) {
					// The spinner is cleared in both callbacks, so it comes down on either reply.
					showProgress(false);
					toast("密码重置成功");
					startActivity(new Intent(UserFindPassResetActivity.this, UserLogonActivity.class));
					finish();
				}

				@Override
				public void onFailure(int statusCode, String message) {
					showProgress(false);
					logger.error("reset password failure : " + statusCode + "," + message);
					toast("重置失败:" + message);
				}
			}, Result.class);
		}
	}
}
