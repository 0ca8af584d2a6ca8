/*
 * Adjusts an Activity's status bar in four ways: whether the content root reserves space for it, a
 * transparent bar with content drawn beneath, a solid color, and dark or light icons. Each method
 * edits window flags or system UI visibility bits in place, so later calls build on earlier ones.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * description: 状态栏设置
 */
public class StatusBarUtils {

    /**
     * 内容根布局是否为状态栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before setContentView the content frame has no child, and the call does nothing.
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 透明状态栏, 内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // A window with FLAG_TRANSLUCENT_STATUS ignores setStatusBarColor, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for any color to be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The flags are OR'd into the existing bits so that settings such as a light status bar
        // survive. LAYOUT_FULLSCREEN places content under the bar, and LAYOUT_STABLE keeps the
        // insets fixed when bars hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 状态栏文字和图标用深色(dark为true)或浅色
     *
     * @return 系统支持设置时为true (Android 6.0起)
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag gives dark icons, so dark true sets it and false clears only
        // that bit.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
