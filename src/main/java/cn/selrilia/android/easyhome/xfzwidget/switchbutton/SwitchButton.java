/*
 * Toggle drawn entirely in onDraw from isChecked(). The constructor removes the background and the
 * button drawable, so CompoundButton draws nothing of its own. onMeasure supplies a 50x30 dp
 * default size, and setChecked redraws on every change.
 */
package cn.selrilia.android.easyhome.xfzwidget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Switch drawn as a rounded track with a round thumb; a tap toggles it and notifies
 * the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent imposes an exact size or a smaller
        // limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height gives round track ends; the thumb sits one radius from the
        // end that matches the state, inset by 7% of the height.
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFE5E5E5);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = h * 0.07f;
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        // CompoundButton's toggle goes through setChecked, so taps are redrawn through this
        // override as well.
        super.setChecked(checked);
        invalidate();
    }
}
