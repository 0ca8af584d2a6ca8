/*
 * Opens the about screen without signing in, checks the version label, then taps the update check
 * and waits for the toast saying the app is already current.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;

import cn.selrilia.android.easyhome.teacher.ServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The about screen shows the installed version and asks the server for a newer one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileSettingAboutUsActivityTest {

    @Test
    public void versionAndUpdateCheck() throws Exception {
        ProfileSettingAboutUsActivity a = Robolectric.buildActivity(ProfileSettingAboutUsActivity.class).setup().get();
        // The label joins version name and build number in the form "v<name> (build <code>)".
        assertEquals("v1.0 (build 1)", a.tvAboutUsVersion.getText().toString());
        later();
        a.tvAboutUsUpdate.performClick();
        // the server's latest build is the installed one
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
