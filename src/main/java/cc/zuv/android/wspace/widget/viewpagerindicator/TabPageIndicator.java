/*
 * Builds equal-width text tabs from the pager's adapter when setViewPager is called, and registers
 * itself as the pager's page-change listener. On each selection it recolours the tabs, then passes
 * the callback to the listener set with setOnPageChangeListener. Tabs are built only in
 * setViewPager, so a change in the adapter's count shows only after calling it again.
 */
package cc.zuv.android.wspace.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page titled by the pager's adapter; tapping a tab shows its page and the
 * current page's tab is marked.
 */
public class TabPageIndicator extends LinearLayout implements PageIndicator {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The indicator is registered before the tabs are built; the old tabs are removed so that
        // a second call starts afresh.
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs, so the loop never touches the null adapter.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            // Copied to a final local so that each click listener keeps its own page index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabPageIndicator.this.pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 shares the row equally: four tabs in a 400-pixel row get 100
            // pixels each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the current page's tab right away; because onPageSelected forwards the call, the
        // outer listener is told as well.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // Casts every child to TextView, as setViewPager builds them; a position beyond the last
        // tab leaves every tab grey.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll and scroll-state callbacks are forwarded unchanged and do not touch the tabs.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
