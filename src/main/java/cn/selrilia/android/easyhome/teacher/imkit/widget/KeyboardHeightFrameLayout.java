/*
 * Forces its own height to the keyboard height that InputAwareLayout records, whatever the layout
 * XML asks for. The width is measured as usual.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel shown in place of the soft keyboard (emotions, extensions), as high as the keyboard was
 * last seen, or 260dp before the keyboard has been shown.
 */
public class KeyboardHeightFrameLayout extends FrameLayout {
    /**
     * Static, so one value serves every instance. It stays 0 until a keyboard has been seen.
     */
    private static int keyboardHeight;

    public KeyboardHeightFrameLayout(Context context) {
        super(context);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fallback is given in dp, so on a screen of density 3 it is 780 px.
        int height = keyboardHeight > 0 ? keyboardHeight : (int) (260 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
