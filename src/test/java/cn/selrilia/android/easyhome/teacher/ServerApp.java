/*
 * Test Application whose onCreate prepares the app before MainerApplication runs its own startup.
 * The URL meta-data and the cleared statics must be in place before super.onCreate, where the app
 * reads them. waitFor lets a test pump the main looper while StubServer answers on other threads.
 */
package cn.selrilia.android.easyhome.teacher;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import server.StubServer;

/**
 * The app's own Application with its server setting (manifest meta-data XFZ_DISP_REL_URL /
 * XFZ_DISP_DEV_URL) pointed at the server stand-in on this machine before the app reads it.
 * One server per test sandbox, as the app keeps its HTTP client in a singleton.
 */
public class ServerApp extends MainerApplication {
    /**
     * Static, so it outlives one Application instance. It is started once and reused by every
     * later onCreate in the same sandbox.
     */
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = StubServer.start();
        }
        // Robolectric's mutable package info lets the meta-data change in place. Both the release
        // and the dev key get the server URL, so either build setting reaches it.
        Bundle meta = Shadows.shadowOf(getPackageManager())
                .getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData;
        meta.putString("XFZ_DISP_REL_URL", server.url());
        meta.putString("XFZ_DISP_DEV_URL", server.url());
        // The app uses two EventBus libraries. Clearing both singletons makes the next getDefault
        // build a fresh bus.
        reset(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        reset(ClickUtils.class, "lastClickTime", 0L);
        // Called last, so the app's startup sees the server URL and the emptied statics.
        super.onCreate();
    }

    /**
     * Each test starts as a new process does: with an empty event bus, so screens and services of an
     * earlier test stay off it, and with no earlier tap, so its first tap is not taken for a double tap.
     */
    private static void reset(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test start rather than leaving old state in
            // place.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, as answers arrive from the IO thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. The sleep gives IO threads time to post,
        // then idling runs what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more after the loop, so a condition still false at the limit fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
