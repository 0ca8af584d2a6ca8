/* Stand-in for cjt2325 CameraLibrary (com.cjt2325.cameralibrary.util.ScreenUtils). */
package com.cjt2325.cameralibrary.util;

import android.content.Context;

public class ScreenUtils {
    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
