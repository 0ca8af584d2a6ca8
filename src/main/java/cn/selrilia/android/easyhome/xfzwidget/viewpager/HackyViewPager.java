/*
 * ViewPager that catches IllegalArgumentException from both touch paths and treats such an event
 * as unhandled. After its children are drawn, it paints one dot per page on top of them. Dots
 * appear only while the indicator is enabled and there are at least two pages, and the current
 * page's dot is opaque.
 */
package cn.selrilia.android.easyhome.xfzwidget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable pages: it ignores the IllegalArgumentException that multi-touch zooming
 * can raise in ViewPager, and can draw page dots at the bottom.
 */
public class HackyViewPager extends ViewPager {

    private boolean isShowIndicator = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false instead of propagating the exception leaves the event uncaptured and
        // keeps the app running.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 是否显示底部页码圆点 (默认显示)
     */
    public void setIsShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() != null ? getAdapter().getCount() : 0;
        if (!isShowIndicator || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        // The pager's content is scrolled by getScrollX, so that offset is added to keep the dots
        // fixed on screen. The row spans gap × (count - 1) and is centred; e.g. 3 pages with a
        // 12dp gap put dots at the centre minus 12dp, the centre, and the centre plus 12dp.
        float startX = getScrollX() + (getWidth() - gap * (count - 1)) / 2f;
        // The dots sit 16dp above the bottom edge.
        float y = getHeight() - 16 * density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(startX + gap * i, y, radius, paint);
        }
    }
}
