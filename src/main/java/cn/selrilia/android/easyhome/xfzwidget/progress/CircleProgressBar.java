/*
 * Draws a ring with a progress arc and a percentage label, all from one clamped progress value.
 * setProgress() and getProgress() are synchronized and setProgress uses postInvalidate, so
 * progress can be set from a worker thread. onDraw reads the value through getProgress().
 */
package cn.selrilia.android.easyhome.xfzwidget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress (0-100): a grey ring, an arc for the progress and the percentage in the middle.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(0xFF333333);
    }

    public synchronized void setProgress(int progress) {
        // Values outside 0..100 are clamped; e.g. 130 is shown as 100%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke width is taken off the diameter so that the stroke, which is centred on the
        // oval, stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        ringPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF1AAD19);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * getProgress() / MAX, false, ringPaint);
        // Subtracting half of descent plus ascent (ascent is negative) centres the text's glyph
        // box vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getProgress() + "%", getWidth() / 2f, baseline, textPaint);
    }
}
