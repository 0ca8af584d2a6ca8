/*
 * Drives an avatar change from end to end. The profile info screen opens the image-source dialog,
 * and the dialog's gallery request is answered with a PNG written to the cache dir. The crop
 * screen that the dialog starts is confirmed, and the upload counts as done when that screen
 * finishes. The user record is then read back from the server: its headfile must end in .png and
 * equal the logo URL in the application's user. A child of the avatar view that is visible before
 * and gone after shows that the new image is on screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A new avatar: picked from the gallery, cropped, uploaded, stored by the server and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileInfoActivityTest {

    @Test
    public void newAvatarIsStoredAndShown() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        // Granting both storage permissions up front keeps the gallery path from stopping at a
        // runtime permission check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileInfoActivity info = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        // Captured before any change, so the same child view can be watched turning from visible
        // to gone.
        View text = info.avProfileInfo.getChildAt(1);
        waitFor(() -> text.getVisibility() == View.VISIBLE);

        info.findViewById(R.id.ll_profile_avatar).performClick();
        ProfileGetImageDialogActivity dialog = Robolectric.buildActivity(ProfileGetImageDialogActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        dialog.findViewById(R.id.bt_modify_choose).performClick();
        // The gallery pick is started for result, so the shadow records the request, and
        // receiveResult below answers it with the matching request code.
        Intent pick = shadowOf(dialog).getNextStartedActivityForResult().intent;
        File png = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 600×600 bitmap is enough, since the flow only needs a decodable PNG behind a
            // file Uri.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        ProfileCutPictureActivity cut = Robolectric.buildActivity(ProfileCutPictureActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        cut.findViewById(R.id.iv_cut_determine).performClick();
        waitFor(cut::isFinishing);

        // Reads the account as the server stores it, not the app's copy, so the new file name must
        // have reached the server.
        String stored = ScreenSession.get("/account/users/2").get("headfile").getAsString();
        assertTrue(stored.endsWith(".png"));
        assertEquals(stored, app.getUser_2().getUserLogoURL());
        waitFor(() -> text.getVisibility() == View.GONE);
    }
}
