/*
 * Lets a ListView take the full height of all its rows by measuring it with a huge AT_MOST height,
 * so an enclosing scroll container does the scrolling instead of the list.
 */
package cn.selrilia.android.easyhome.xfzwidget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all its rows, for use inside a ScrollView.
 */
public class FixedListView extends ListView {

    public FixedListView(Context context) {
        super(context);
    }

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is 2^29 - 1, which fits in the 30 size bits of a MeasureSpec; the top two
        // bits hold the mode. With AT_MOST at that size, ListView sums every row's height rather
        // than stopping at the screen.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
