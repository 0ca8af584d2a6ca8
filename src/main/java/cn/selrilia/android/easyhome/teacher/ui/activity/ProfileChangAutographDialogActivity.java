/*
 * Reuses the avatar photo menu unchanged, except that every upload it starts carries file type 5.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

/**
 * The same photo menu for the signature, whose upload is file type 5 (cropped 9:3 and made black
 * and white by ProfileCutPicturesActivity).
 */
public class ProfileChangAutographDialogActivity extends ProfileChangeLogoDialogActivity {

	@Override
	protected int fileType() {
		return 5;
	}
}
