/*
 * Reports whether the activity's window lets content extend into the short-edge display cutout,
 * and answers false on systems below Android 9.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * description: 刘海屏
 */
public class LiuHaiScreenUtils {

    /**
     * 窗口是否允许内容绘制到刘海区域 (Android 9.0起 layoutInDisplayCutoutMode 为 SHORT_EDGES)
     */
    public static boolean allowDisplayToCutout(Activity activity) {
        // layoutInDisplayCutoutMode first exists on API 28, so the field must not be read on
        // earlier systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
