/*
 * Shows a title-less, bottom-anchored activity with delete and cancel buttons for one image path
 * read from the intent in prev. Both buttons share one listener that switches on view id. Delete
 * goes through proc_delete, which drops the path from the application's upload cache and
 * selected-image list before removing the file. Cancel finishes without setting a result.
 * onAttachedToWindow then stretches the window across the bottom once the decor view has its
 * window layout params.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bottom menu for one photo of the camera album ("img", its local path). Deleting removes the photo
 * from the upload cache, the selection and the disk, and answers RESULT_OK so the album reloads.
 */
public class ClassRingImgMenuDialogActivity extends UViewRenderActivity {

	private static final Logger logger = LoggerFactory.getLogger(ClassRingImgMenuDialogActivity.class);

	private MyKidApplication m_application;
	private String img;
	private Button bt_img_delete;
	private Button bt_img_cancel;

	@Override
	public void prev(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.activity_class_ring_img_menu_dialog);
		m_application = (MyKidApplication) getApplication();
		img = getIntent().getStringExtra("img");
	}

	@Override
	public void find() {
		bt_img_delete = (Button) findViewById(R.id.bt_img_delete);
		bt_img_cancel = (Button) findViewById(R.id.bt_img_cancel);
	}

	@Override
	public void bind() {
		bt_img_delete.setOnClickListener(listener);
		bt_img_cancel.setOnClickListener(listener);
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

	/**
	 * Assigned as a field initializer, so it is already non-null when bind attaches it to both
	 * buttons.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_img_delete:
				proc_delete();
				break;
			case R.id.bt_img_cancel:
				finish();
				break;
			}
		}
	};

	private void proc_delete() {
		// Without an "img" extra nothing is touched and no result is set, so the caller gets
		// RESULT_CANCELED.
		if (img != null) {
			m_application.removeCacheUpload(img);
			m_application.removeSelectedImage(img);
			File file = new File(img);
			// A file that is already gone is not an error. A failed delete is only logged, and
			// RESULT_OK is still returned because the cache and the selection have already dropped
			// the path.
			if (file.exists() && !file.delete()) {
				logger.error("删除文件失败:" + img);
			}
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Full width at the bottom, as tall as its content.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		View view = getWindow().getDecorView();
		// The decor view's layout params are the window's own params, which exist only once the
		// view is attached. That is why this is done here and not in prev.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindowManager().updateViewLayout(view, lp);
	}
}
