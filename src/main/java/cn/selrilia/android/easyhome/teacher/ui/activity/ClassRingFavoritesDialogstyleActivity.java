/*
 * Shows a full-width, dialog-style window anchored to the bottom, with save and cancel buttons for
 * the image named by the img extra. Saving opens an AlertDialog with an editable path prefilled
 * under the external DCIM folder. Confirming copies the file Universal Image Loader cached on disk
 * for the image's URL to that path, then passes the path to MediaScannerNotifier. The URL comes
 * from MyKidApplication.getFileURL in prev, and nothing is downloaded here, so a save needs the
 * image already in the disk cache.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.zuv.android.fileio.StorageUtil;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.ui.utility.MediaScannerNotifier;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassRingFavoritesDialogstyleActivity extends UViewRenderActivity {
	
	private String imgurl;
	private String img;
	private MyKidApplication m_application;
	private static final Logger logger = LoggerFactory
			.getLogger(ClassRingFavoritesDialogstyleActivity.class);
	private Button bt_save_c;
	private Button bt_cancel_c;

	@Override
	public void prev(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, and m_application must be set
		// before getIntentData uses it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Window win = this.getWindow();
		win.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_favorites);
		m_application = (MyKidApplication) this.getApplication();
		getIntentData();
	}

	@Override
	public void bind() {
		bt_save_c.setOnClickListener(listener);
		bt_cancel_c.setOnClickListener(listener);

	}

	@Override
	public void find() {
		bt_save_c = (Button) findViewById(R.id.bt_save_c);
		bt_cancel_c = (Button) findViewById(R.id.bt_cancel_c);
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

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.bt_save_c:
				// 保存图片
				proc_save_img();
				break;
			case R.id.bt_cancel_c:
				finish();
				break;
			}

		}
	};

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			img = intent.getStringExtra("img");
		}
		imgurl = m_application.getFileURL(img);
	}

	private void proc_save_img() {
		View subview = LayoutInflater.from(this).inflate(
				R.layout.activity_classring_img_save, new LinearLayout(this),
				false);
		final EditText et_path = (EditText) subview.findViewById(R.id.et_path);

		// Prefills only when img is non-empty and its last slash is not its first character. For
		// a/b/c.png the name c.png becomes DCIM/c.png. For photo, which has no slash, the whole
		// name is kept and, with no .jpg or .png anywhere in the path, becomes DCIM/photo.jpg. For
		// /x.png the field stays empty.
		if (!StringUtil.isNullOrEmpty(img) && img.lastIndexOf("/") != 0) {
			String defaultImgRoot = StorageUtil.getExtRoot()
					+ File.separator + "DCIM";
			File f = new File(defaultImgRoot);
			// DCIM is created in advance so a path left at its default has a parent directory.
			if (!f.exists()) {
				f.mkdirs();
			}
			String defaultPath = defaultImgRoot + File.separator
					+ img.substring(img.lastIndexOf("/") + 1);
			if (!defaultPath.contains(".jpg") && !defaultPath.contains(".png")) {
				defaultPath = defaultPath + ".jpg";
			}

			et_path.setText(defaultPath);
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("保存图片");
		dialog.setView(subview);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String path = et_path.getText().toString();
				// An empty path only shows a toast, and the activity stays open so save can be
				// pressed again.
				if (StringUtil.isNullOrEmpty(path)) {
					Toast.makeText(ClassRingFavoritesDialogstyleActivity.this,
							"请输入保存路径", Toast.LENGTH_SHORT).show();
				} else {
					if (StringUtils.NotEmpty(img)) {
						File file = new File(path);
						FileInputStream fis = null;
						FileOutputStream fos = null;
						try {
							// 从图片磁盘缓存中复制到目标路径
							File file0 = ImageLoader.getInstance()
									.getDiskCache().get(imgurl);
							if (file0 == null) {
								throw new IOException("image not in disk cache");
							}

							if (!file.exists()) {
								file.createNewFile();
							}
							fis = new FileInputStream(file0);
							fos = new FileOutputStream(file);

							// Copies in chunks of up to 1024 bytes until read returns -1, writing
							// only the len bytes each read filled.
							byte[] buffer = new byte[1024];
							int len;
							while ((len = fis.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}

							Toast.makeText(
									ClassRingFavoritesDialogstyleActivity.this,
									"保存成功", Toast.LENGTH_SHORT).show();
							new MediaScannerNotifier(
									ClassRingFavoritesDialogstyleActivity.this,
									file.getAbsolutePath());
							logger.info("保存文件成功");
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(
									ClassRingFavoritesDialogstyleActivity.this,
									"保存失败,请检查路径是否正确", Toast.LENGTH_SHORT)
									.show();
						} finally {
							// Both streams are closed whether or not the copy worked. A close
							// failure is logged and shown as a failed save.
							try {
								if (fis != null) {
									fis.close();
								}
								if (fos != null) {
									fos.close();
								}
							} catch (Exception e) {
								logger.error(e.getMessage(), e);
								Toast.makeText(
										ClassRingFavoritesDialogstyleActivity.this,
										"保存失败,请检查路径是否正确", Toast.LENGTH_SHORT)
										.show();
							}
						}

					}
					// Runs after every save attempt, failed ones included, and also when img is
					// empty and no copy was tried.
					ClassRingFavoritesDialogstyleActivity.this.finish();
				}
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ClassRingFavoritesDialogstyleActivity.this.finish();
			}
		});
		dialog.create().show();
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();

		View decorView = getWindow().getDecorView();

		// The decor view's layout params exist once the window is attached, so they are overridden
		// here. MATCH_PARENT spans the screen width, and WRAP_CONTENT keeps the window only as
		// tall as its buttons.
		WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) decorView
				.getLayoutParams();

		wmlp.gravity = Gravity.BOTTOM | Gravity.LEFT;

		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		getWindowManager().updateViewLayout(decorView, wmlp);

	}
}
