/*
 * Shows a screen for entering a verification code sent to the number in the "phonenumber" extra,
 * with a confirm button that also starts a 60-second countdown. A click resets time and starts a
 * Timer task that runs once a second off the main thread and posts each remaining value to
 * handler, which updates the resend hint on the main thread. The determine flag is shared by
 * handler and the text watcher: while a countdown runs it is false and typing cannot enable the
 * button; afterwards the button follows whether the input is empty.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProfileEnterVerificationCodeActivity extends UBaseActivity {

	private Context context = ProfileEnterVerificationCodeActivity.this;

	/**
	 * False while a countdown runs; afterTextChanged re-evaluates the button only when it is true.
	 */
	private boolean determine = true;// 控制发送验证码是否为可点击
	private TextView tv_evc_hint1, tv_evc_hint2;
	private EditText et_evc_verificationcode;
	private Button bt_evc_determine;

	/**
	 * Message codes for handler: MESSAGETURE carries the remaining seconds in obj, and
	 * MESSAGEFALSE marks the end of the countdown.
	 */
	private static final int MESSAGETURE = 0x333;
	private static final int MESSAGEFALSE = 0x444;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_enterverificationcode);
		setCenterTitle(R.string.enterverificationcode);
		setLeftImage(R.drawable.ic_main_title_back);
		setLeftTitle(getString(R.string.label_action_mainbar_back), listener);
	}

	@Override
	public void find() {
		tv_evc_hint1 = (TextView) findViewById(R.id.tv_evc_hint1);
		tv_evc_hint2 = (TextView) findViewById(R.id.tv_evc_hint2);
		et_evc_verificationcode = (EditText) findViewById(R.id.et_evc_verificationcode);
		bt_evc_determine = (Button) findViewById(R.id.bt_evc_determine);
	}

	@Override
	public void bind() {

		 CPTextWatcher cpTextWatcher = new CPTextWatcher();
			et_evc_verificationcode.addTextChangedListener(cpTextWatcher);
		bt_evc_determine.setOnClickListener(listener);

	}

	@Override
	public void rend() {

		// Starts disabled because the code field begins empty; the text watcher enables it once
		// input appears.
		bt_evc_determine.setClickable(false);
		tv_evc_hint1.setText(getString(R.string.enterverificationcode_send) + getIntent().getStringExtra("phonenumber"));
		tv_evc_hint2.setText(getString(R.string.enterverificationcode_resend));

	}

	@Override
	public void destroy() {

	}

	@Override
	public void post() {

	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
			case R.id.main_title_bar_left_btn:
				finish();
				break;
			case R.id.bt_evc_determine:// 重新发送验证码
				// Reset before determine() so the new task counts down from 60; the button then
				// stays disabled and greyed until handler receives MESSAGEFALSE.
				time = 60;
				determine();
				Toast.makeText(context, "验证", Toast.LENGTH_SHORT).show();
				determine = false;
				bt_evc_determine.setClickable(determine);
				bt_evc_determine.setBackgroundResource(R.drawable.selector_button_bg_disabled);
				break;
			}
		}
	};

	/**
	 * Seconds left in the countdown, decremented on the timer thread and rewritten on the main
	 * thread from each message's obj.
	 */
	int time = 60;

	/**
	 * Runs on the main thread, so the view updates posted from the timer task happen here rather
	 * than inside the TimerTask.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETURE:
				determine = false;//在时间没有变为0时控制重新发送文字不可点击
				time = (Integer) msg.obj;
				tv_evc_hint2.setText(getString(R.string.enterverificationcode_resend) + " (" + time + ")");
				break;
			case MESSAGEFALSE:
				determine = true;
				listeningInputState();
				break;
			}
		}
	};

	/**
	 * With delay 0 and period 1000 ms the first run is immediate: from 60 the task posts 59, 58
	 * and so on down to 0 over sixty runs, and the sixty-first run, seeing 0, posts MESSAGEFALSE
	 * and cancels itself.
	 */
	private void determine() {
		Timer timer = new Timer();
		TimerTask ts = new TimerTask() {
			@Override
			public void run() {
				if (time > 0) {
					time--;
					handler.obtainMessage(MESSAGETURE, time).sendToTarget();
				} else {
					handler.obtainMessage(MESSAGEFALSE).sendToTarget();// 在时间变为0后将重新发送文字设置为可点击
					// 倒计时结束后停止计时，避免再次发送时多个计时器同时递减
					cancel();
				}
			}
		};
		timer.scheduleAtFixedRate(ts, 0, 1000);
	}

	/**
	 * 监听输入状态是否可点击 重新发送验证码文字也为可点击
	 */
	private void listeningInputState() {
		// TextUtils.isEmpty treats null and zero-length text alike, so the button is enabled only
		// when at least one character is typed.
		if (!TextUtils.isEmpty(et_evc_verificationcode.getText())) {
			bt_evc_determine.setClickable(true);
			bt_evc_determine.setBackgroundResource(R.drawable.selector_button_bg_normal);
		} else {
			bt_evc_determine.setClickable(false);
			bt_evc_determine.setBackgroundResource(R.drawable.selector_button_bg_disabled);
		}
	}

	/**
	 * Each edit first makes the button unclickable, and afterTextChanged restores it from the text
	 * only when no countdown is running, so during a countdown any edit leaves it disabled.
	 */
	class CPTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			bt_evc_determine.setClickable(false);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (determine) {
				listeningInputState();
			}
		}
	}

}
