/*
 * Maps an index to one of five drawable resources with a switch and keeps no state.
 */
package cn.selrilia.android.easyhome.teacher.util;

import cn.selrilia.android.easyhome.teacher.R;

/**
 * Background of the text avatar shown when a person has no picture.
 */
public class BgUtils {

    /**
     * index is 0 to 4 (callers pass id % 5); anything else gets the first colour.
     */
    public static int getDefaultBackgroundLogo(int index) {
        // Index 0 and every value outside 1 to 4, negative ones included, fall through to the
        // default blue disc.
        switch (index) {
            case 1:
                return R.drawable.bg_circle_orange;
            case 2:
                return R.drawable.bg_circle_green;
            case 3:
                return R.drawable.bg_circle_purple;
            case 4:
                return R.drawable.bg_circle_red;
            default:
                return R.drawable.bg_circle_blue;
        }
    }
}
