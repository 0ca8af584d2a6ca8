/*
 * Adds only the two standard constructors, each passing straight to HackyViewPager, which supplies
 * all paging and touch behaviour.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.selrilia.android.easyhome.xfzwidget.viewpager.HackyViewPager;

/**
 * A ViewPager that drops the "pointerIndex out of range" errors multi-touch can raise inside it.
 */
public class ViewPagerFixed extends HackyViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
