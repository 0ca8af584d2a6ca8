/*
 * Reads the default display through the WindowManager service to answer two layout questions:
 * whether the full physical screen is long enough to count as edge-to-edge, and how many pixels
 * the system takes from its height. Both methods share display() and return false or 0 when no
 * WindowManager is available.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * description: 全面屏判断与虚拟导航栏高度
 */
public class FullScreenUtils {

    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm != null ? wm.getDefaultDisplay() : null;
    }

    /**
     * 屏幕长宽比不小于1.97时视为全面屏
     */
    public static boolean isAllScreenDevice(Context context) {
        Display display = display(context);
        if (display == null) {
            return false;
        }
        Point point = new Point();
        display.getRealSize(point);
        // getRealSize counts the system bars too. For example, 2340x1080 gives 2.17 and passes,
        // while 1920x1080 gives 1.78 and fails. Orientation does not matter.
        float longSide = Math.max(point.x, point.y);
        float shortSide = Math.min(point.x, point.y);
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }

    /**
     * 虚拟导航栏高度: 屏幕真实高度减去可用高度
     */
    public static int getVirtualBarHeight(Context context) {
        Display display = display(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
