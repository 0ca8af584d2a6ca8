/*
 * Formats the display metrics of the given context into one debug line, for example
 * "Screen=1080x2340, density=2.75, dpi=440".
 */
package cn.selrilia.android.easyhome.xfzcommon.manage;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * description: 屏幕信息
 */
public class WinMan {

    private final Context mContext;

    public WinMan(Context context) {
        mContext = context;
    }

    public String getScreenDebugInfo() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return "Screen=" + dm.widthPixels + "x" + dm.heightPixels + ", density=" + dm.density
                + ", dpi=" + dm.densityDpi;
    }
}
