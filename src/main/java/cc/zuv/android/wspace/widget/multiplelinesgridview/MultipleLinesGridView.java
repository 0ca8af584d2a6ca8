/*
 * Measures the grid with a huge AT_MOST height, so it reports the full height of all its rows
 * instead of scrolling inside a parent that scrolls.
 */
package cc.zuv.android.wspace.widget.multiplelinesgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, for use inside a scrolling list.
 */
public class MultipleLinesGridView extends GridView {

    public MultipleLinesGridView(Context context) {
        super(context);
    }

    public MultipleLinesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the 30 bits a MeasureSpec holds for it, while
        // staying large enough for every row to fit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
