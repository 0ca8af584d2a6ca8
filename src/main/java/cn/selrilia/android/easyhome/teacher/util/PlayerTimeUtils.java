package cn.selrilia.android.easyhome.teacher.util;

import android.view.View;

import java.util.Locale;

public class PlayerTimeUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastClickId = View.NO_ID;

    /**
     * Milliseconds as "mm:ss", e.g. 65400 gives "01:05".
     */
    public static String convertMilliSecondToMinute2(int time) {
        int seconds = Math.max(time, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * True when the same view was clicked less than 500 ms ago.
     */
    public static boolean isFastDoubleClick(View v) {
        long now = System.currentTimeMillis();
        boolean fast = v.getId() == lastClickId && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        lastClickId = v.getId();
        return fast;
    }
}
