/*
 * Draws 27 labels in equal rows over the full height and turns touch positions into row indexes. A
 * listener hears each new letter during a drag and a cancel call when the finger lifts or the
 * gesture ends. touchIndex links the two steps, so a letter is reported only when it changes.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside a user list: touching a letter reports it, letting go reports the end.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);

        void onLetterCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener listener;
    /**
     * -1 means no letter is held, so any valid row then counts as a change.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each label is centred in its row: with a height of 540, each row is 20 px and "C" is
            // centred at y 50.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to a row: at height 540, y 45 gives 2.25, which truncates to row 2,
                // "C". Truncation goes toward zero, so a touch less than one row above the top
                // also gives row 0. A touch at or below the bottom gives 27 or more and is
                // ignored.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterUpdate(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter again in the next gesture reports it
                // again.
                touchIndex = -1;
                if (listener != null) {
                    listener.onLetterCancel();
                }
                break;
        }
        // Returns true for every event, ACTION_DOWN included, so the view keeps receiving the rest
        // of the gesture.
        return true;
    }
}
