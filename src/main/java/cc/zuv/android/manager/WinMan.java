/*
 * Reads the screen size and the status bar height in pixels from the Context's resources, fetching
 * the metrics afresh on every call instead of caching them.
 */
package cc.zuv.android.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen in pixels.
 */
public class WinMan {

    private final Context context;

    public WinMan(Context context) {
        this.context = context;
    }

    public int getDefaultWidth() {
        return metrics().widthPixels;
    }

    public int getDefaultHeight() {
        return metrics().heightPixels;
    }

    /**
     * The height of the status bar, from the platform's status_bar_height dimension; 0 if it has none.
     */
    public int getStatusHeight() {
        // A lookup by name in the android package; getIdentifier returns 0 for an unknown name,
        // which the id > 0 test guards against.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
