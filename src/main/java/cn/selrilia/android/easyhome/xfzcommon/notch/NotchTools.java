/*
 * Provides one shared instance that makes an activity's content draw under a transparent status
 * bar and, from Android P on, into the display cutout.
 */
package cn.selrilia.android.easyhome.xfzcommon.notch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * description: 刘海屏/全面屏适配
 */
public class NotchTools {

    private static NotchTools mFullScreenTools;

    public static synchronized NotchTools getFullScreenTools() {
        if (mFullScreenTools == null) {
            mFullScreenTools = new NotchTools();
        }
        return mFullScreenTools;
    }

    /**
     * 全屏显示并保留状态栏: 内容延伸到透明状态栏和刘海区域下
     */
    public void fullScreenUseStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window's content extend into a cutout on the short screen
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        // The translucent flag must be cleared and the bar-background flag set, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Existing UI flags are kept by OR-ing. LAYOUT_FULLSCREEN places content under the status
        // bar, and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
