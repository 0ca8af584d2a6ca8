/*
 * Draws the message picture, then an optional shadow over the whole view, then an optional centred
 * percentage. Each of the three setters stores the state that onDraw reads and calls invalidate,
 * so the change shows on the next frame.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of an image or file message, with a dark shadow over it while it is sent and the
 * upload or download percentage in its middle.
 */
public class BubbleImageView extends AppCompatImageView {
    /**
     * Drawn as given with a percent sign after it and no clamping, so 150 or -1 would appear as
     * written.
     */
    private int percent;
    private boolean progressVisible;
    private boolean shadow;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(Color.parseColor("#70000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp converted to pixels through scaledDensity, so the label follows the user's font
        // size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        invalidate();
    }

    public void showShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first so that the shadow and the text land on top of it.
        super.onDraw(canvas);
        if (shadow) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadowPaint);
        }
        if (progressVisible) {
            // Moves the baseline so the glyphs sit centred vertically. With an ascent of -30 and a
            // descent of 8, the baseline goes 11 px below the middle.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
        }
    }
}
