/*
 * Acts as a small dialog at the bottom of the screen offering camera, gallery or cancel. Both
 * paths pass on the caller's mylogoid, fileType() and a localimageType telling the cropper where
 * the image came from. The camera path hands off at once. The gallery path waits for
 * onActivityResult, turns the returned Uri into a file path and forwards that. The activity
 * finishes in every case, so it never stays behind the next screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzcommon.util.Uri2FileUtils;

/**
 * Bottom menu for a new avatar: take a photo (ProfileCameraActivity) or pick one from the gallery,
 * either way cropped in ProfileCutPicturesActivity, which uploads it under the caller's "mylogoid".
 */
public class ProfileChangeLogoDialogActivity extends UViewRenderActivity {

	/**
	 * Request code matched by the gallery pick in onActivityResult.
	 */
	private static final int CHOOSE_PICTURE = 2087;
	/** localimageType of a photo taken with the camera, and of one chosen from the gallery. */
	private static final int IMAGE_TAKEN = 801;
	private static final int IMAGE_CHOSEN = 802;

	private String mylogoid;

	/**
	 * The upload's file type: 1, a square avatar.
	 */
	protected int fileType() {
		return 1;
	}

	@Override
	public void prev(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, which Android rejects otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.activity_profile_change_logo_dialog);
		mylogoid = getIntent().getStringExtra("mylogoid");
	}

	@Override
	public void find() {
	}

	@Override
	public void bind() {
		findViewById(R.id.bt_logo_take).setOnClickListener(listener);
		findViewById(R.id.bt_logo_choose).setOnClickListener(listener);
		findViewById(R.id.bt_logo_cancel).setOnClickListener(listener);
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
			case R.id.bt_logo_take:
				Intent intent = new Intent(ProfileChangeLogoDialogActivity.this, ProfileCameraActivity.class);
				intent.putExtra("mylogoid", mylogoid);
				intent.putExtra("fileType", fileType());
				intent.putExtra("localimageType", IMAGE_TAKEN);
				startActivity(intent);
				// The camera screen takes over from here, so this menu closes without waiting for
				// a result.
				finish();
				break;
			case R.id.bt_logo_choose:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CHOOSE_PICTURE);
				break;
			default:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request, a cancel or an empty result skips the hand-off but still reaches
		// finish below.
		if (requestCode == CHOOSE_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = Uri2FileUtils.getPath(this, data.getData());
			// When no file path comes back, the user is told the picture does not exist and
			// nothing is cropped.
			if (path != null) {
				Intent intent = new Intent(this, ProfileCutPicturesActivity.class);
				intent.putExtra("mylogoid", mylogoid);
				intent.putExtra("fileType", fileType());
				intent.putExtra("localimageType", IMAGE_CHOSEN);
				intent.putExtra("localimageUrl", path);
				startActivity(intent);
			} else {
				toast("图片不存在");
			}
		}
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		View view = getWindow().getDecorView();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		// Once the window is attached it has layout params to change: it spans the full width,
		// wraps its height and is pinned bottom-left, which gives the menu the shape of a bottom
		// sheet.
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindowManager().updateViewLayout(view, lp);
	}
}
