/*
 * Draws nine circles in a 3 x 3 grid, filling those whose digit appears in the string given to
 * setPath and outlining the rest; each setPath call redraws the view.
 */
package cc.zuv.android.wspace.widget.gesturepass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small picture of the 3 x 3 points with the points of a gesture (digits 1 to 9) filled in.
 */
public class GestureLockIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public GestureLockIndicator(Context context) {
        this(context, null);
    }

    public GestureLockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setPath(String path) {
        // A null path is stored as empty, so onDraw's indexOf never meets null and all nine points
        // are drawn as outlines.
        this.path = path != null ? path : "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square and sized by the shorter side: a 300 x 240 view gives 80-pixel cells,
        // so the grid leaves space on the wider side.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            // Point i is on when the character '1' + i occurs anywhere in the path, so the order
            // of the digits and any repeats do not matter.
            boolean on = path.indexOf((char) ('1' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.rgb(0x3f, 0x9b, 0xf0) : Color.GRAY);
            // The column is i % 3 and the row is i / 3. Each circle is centred in its cell with a
            // radius of a quarter cell, so digit 6 (i = 5) sits at (2.5, 1.5) cells.
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}
