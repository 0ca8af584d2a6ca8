package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class GridViewCloums {

    /**
     * How many columns of images fit across the screen: a cell is 80 dp times size (size 1 is
     * the small thumbnail), at least one column.
     */
    public static int getCloums(Context context, int size) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int cellPx = (int) (80 * dm.density * Math.max(size, 1));
        return Math.max(dm.widthPixels / cellPx, 1);
    }
}
