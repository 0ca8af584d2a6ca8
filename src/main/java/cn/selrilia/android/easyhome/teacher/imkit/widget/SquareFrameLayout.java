/*
 * A FrameLayout whose height is measured from the width constraint instead of from its own.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(final Context context) {
        super(context);
    }

    public SquareFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21.
     */
    public SquareFrameLayout(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // Height follows the width spec so the layout stays square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a width of EXACTLY 300, both sides become 300; under an AT_MOST width, each side is
        // capped by the same limit but sized to the children.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
