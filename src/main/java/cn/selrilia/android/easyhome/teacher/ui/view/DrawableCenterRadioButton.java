/*
 * Shifts the canvas before the normal draw, so the drawable and text, which the framework lays out
 * from the padding edge, land centred as one block. Only one axis is adjusted, and a left drawable
 * takes precedence over a top one.
 */
package cn.selrilia.android.easyhome.teacher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button (bottom tab) whose left or top drawable is drawn centred together with its
 * text, instead of at the edge.
 */
public class DrawableCenterRadioButton extends AppCompatRadioButton {

    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // Example: a drawable 24 wide, padding 8 and text 40 wide give content 72; in a button
            // 200 wide the shift is (200 - 72) / 2 - paddingLeft = 64 - paddingLeft.
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            canvas.translate((getWidth() - contentWidth) / 2 - getPaddingLeft(), 0);
        } else if (top != null) {
            // Text height comes from the font metrics, top to bottom, for a single line, not from
            // the actual glyphs.
            float textHeight = getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top;
            float contentHeight = top.getIntrinsicHeight() + getCompoundDrawablePadding() + textHeight;
            canvas.translate(0, (getHeight() - contentHeight) / 2 - getPaddingTop());
        }
        super.onDraw(canvas);
    }
}
