/*
 * Combines ViewPager's page-change callbacks with binding to a pager and with a second listener to
 * which the indicator passes those callbacks on.
 */
package cc.zuv.android.wspace.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Shows which page of a ViewPager is current and passes its page changes on.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager pager);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
