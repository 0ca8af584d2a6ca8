/*
 * Makes a RelativeLayout square by handing the width's measure spec to the superclass as the
 * height spec too, so the height is derived from the width and the parent's height constraint
 * plays no part.
 */
package cn.selrilia.android.easyhome.xfzwidget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height always equals its width.
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec argument is dropped. When the width is exact, say 300px, the height is
        // measured with an exact 300px too; with a wrap-content width both sides only share the
        // same upper bound.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
