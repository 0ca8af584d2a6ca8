/*
 * Bottom share box that sends the app name as a text message to WeChat friends, WeChat moments or
 * QQ through ShareSDK; the cancel button, or any other, closes the box. share builds the
 * parameters and registers a listener on the chosen platform. Whatever the platform answers,
 * report shows a toast and finishes, so the box closes after every attempt. onAttachedToWindow
 * stretches the window to full width and content height at the bottom edge.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Bottom share box of the class-ring photo viewers: WeChat friends, moments or QQ. The platform
 * reports back whether the share went out.
 */
public class ClassRingShareDialogstyleActivity extends UViewRenderActivity {

	@Override
	public void prev(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView adds the content,
		// so these lines keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.activity_class_ring_share_dialog);
	}

	@Override
	public void find() {
	}

	@Override
	public void bind() {
		findViewById(R.id.bt_share_wechat).setOnClickListener(listener);
		findViewById(R.id.bt_share_moments).setOnClickListener(listener);
		findViewById(R.id.bt_share_qq).setOnClickListener(listener);
		findViewById(R.id.bt_share_cancel).setOnClickListener(listener);
	}

	@Override
	public void rend() {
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
			switch (v.getId()) {
			case R.id.bt_share_wechat:
				share(Wechat.NAME);
				break;
			case R.id.bt_share_moments:
				share(WechatMoments.NAME);
				break;
			case R.id.bt_share_qq:
				share(QQ.NAME);
				break;
			default:
				finish();
				break;
			}
		}
	};

	private void share(String name) {
		Platform.ShareParams params = new Platform.ShareParams();
		// With the text share type only the title and text below are sent, and both are the
		// app_name string.
		params.setShareType(Platform.SHARE_TEXT);
		params.setTitle(getString(R.string.app_name));
		params.setText(getString(R.string.app_name));
		Platform platform = ShareSDK.getPlatform(name);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				report("分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				report("分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				report("取消分享");
			}
		});
		platform.share(params);
	}

	private void report(final String message) {
		// The platform's callbacks go through runOnUiThread, so the toast and finish run on the UI
		// thread whichever thread answers.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The application context is used because this activity finishes on the very next
				// line.
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		View view = getWindow().getDecorView();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		// Left gravity together with MATCH_PARENT width and WRAP_CONTENT height pins the window to
		// the bottom edge across the whole screen width. updateViewLayout applies the change to
		// the window that is already attached.
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindowManager().updateViewLayout(view, lp);
	}
}
