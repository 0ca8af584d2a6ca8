/*
 * Hooks the closing of the setup screen, whether it closes after saving or on back, to decide
 * where the user goes next.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.persist.User;

/**
 * Gesture setup on the way into the app (the unlock screen found no gesture): the same two
 * drawings as in the profile, and once a gesture is saved the unlock screen opens again with it.
 */
public class UserGestureSetupActivity extends ProfileGestureSetupActivity {

	@Override
	public void finish() {
		User user = ((MyKidApplication) getApplication()).getUser_2();
		// A null user or an empty gesture means nothing was saved, so the screen just closes
		// without opening the verify screen.
		if (user != null && StringUtils.NotEmpty(user.getUserGesture())) {
			startActivity(new Intent(this, UserGestureVerifyActivity.class));
		}
		super.finish();
	}
}
