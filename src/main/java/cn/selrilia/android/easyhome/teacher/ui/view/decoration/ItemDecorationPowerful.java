/*
 * getItemOffsets reserves space on the right, the bottom or both sides of every item, and onDraw
 * fills that space for each visible child with the shared paint. The constants are private, so
 * callers pass the plain numbers 0, 1 or 2 as orientation.
 */
package cn.selrilia.android.easyhome.teacher.ui.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of one colour and width between RecyclerView items: under each item
 * (HORIZONTAL_DIV), right of each item (VERTICAL_DIV), or both (GRID_DIV).
 */
public class ItemDecorationPowerful extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL_DIV = 0;
    private static final int VERTICAL_DIV = 1;
    private static final int GRID_DIV = 2;

    private final int orientation;
    private final int dividerWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemDecorationPowerful(int orientation, int dividerColor, int dividerWidth) {
        this.orientation = orientation;
        this.dividerWidth = dividerWidth;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example with width 2: HORIZONTAL_DIV gives (0, 0, 0, 2), VERTICAL_DIV (0, 0, 2, 0) and
        // GRID_DIV (0, 0, 2, 2); every item gets these offsets, the last one included.
        int right = orientation == HORIZONTAL_DIV ? 0 : dividerWidth;
        int bottom = orientation == VERTICAL_DIV ? 0 : dividerWidth;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the item's margins, so the lines run along the outer edge of each
            // margin.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (orientation != VERTICAL_DIV) {
                // In grid mode the bottom line is extended by one divider width so it meets the
                // right-hand line and fills the corner square.
                c.drawRect(left, bottom, right + (orientation == GRID_DIV ? dividerWidth : 0), bottom + dividerWidth, paint);
            }
            if (orientation != HORIZONTAL_DIV) {
                c.drawRect(right, top, right + dividerWidth, bottom, paint);
            }
        }
    }
}
