/*
 * Checks that the configured application is a MainerApplication, then starts the launcher, lets
 * two seconds of main-looper time pass, and expects the refusal toast with no next screen started.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

/** The start job: the Application and the launcher start; the signature check refuses and stops there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MainActivityTest {

    @Test
    public void launcherStopsAtTheSignatureCheck() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainerApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so work the launcher posts with a delay
        // up to then runs before the toast is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("当前程序非正规渠道获取，请前往官方网站下载正版小方桌软件.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no screen was started, so the launcher went no
        // further.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
