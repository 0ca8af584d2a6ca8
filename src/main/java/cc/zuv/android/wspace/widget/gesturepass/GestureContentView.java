/*
 * Lays out nine point images in a square, with a GestureDrawline over them. The drawline handles
 * the touches. It asks this view which point lies under the finger and where each centre is, and
 * sets the point images through setNodeState. Positions come from the current width and height, so
 * they follow whatever size the layout gives.
 */
package cc.zuv.android.wspace.widget.gesturepass;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A square of 3 x 3 points to draw a gesture over; the points are numbered 1 to 9 row by row and a
 * gesture is the string of the points it passes. In verify mode the drawn gesture is checked
 * against password, otherwise it is handed to onCodeInput.
 */
public class GestureContentView extends ViewGroup {

    /**
     * These index into images, in the order normal, pressed, wrong.
     */
    static final int NORMAL = 0;
    static final int PRESSED = 1;
    static final int WRONG = 2;

    private final ImageView[] nodes = new ImageView[9];
    private final int[] images;
    private final GestureDrawline drawline;

    public GestureContentView(Context context, boolean verify, String password, GestureDrawline.GestureCallBack callback,
                              int normalRes, int pressedRes, int wrongRes) {
        super(context);
        images = new int[]{normalRes, pressedRes, wrongRes};
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new ImageView(context);
            nodes[i].setImageResource(normalRes);
            addView(nodes[i]);
        }
        drawline = new GestureDrawline(context, this, verify, password, callback);
        addView(drawline);
    }

    /**
     * Puts the points into parent, as wide as it is.
     */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clears the drawn gesture after delay milliseconds, so that a wrong one stays visible that long.
     */
    public void clearDrawlineState(long delay) {
        drawline.clear(delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is a square: its side is the width, reduced to the height when the height is
        // bounded.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Each point is a fifth of the side; for example, 120 px in a 600 px square.
        int node = MeasureSpec.makeMeasureSpec(size / 5, MeasureSpec.EXACTLY);
        for (ImageView view : nodes) {
            view.measure(node, node);
        }
        drawline.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Half of a point's side, which matches the fifth used when measuring.
        int half = (r - l) / 10;
        for (int i = 0; i < nodes.length; i++) {
            int x = (int) centerX(i);
            int y = (int) centerY(i);
            nodes[i].layout(x - half, y - half, x + half, y + half);
        }
        drawline.layout(0, 0, r - l, b - t);
    }

    float centerX(int index) {
        // Columns sit at 1/6, 3/6 and 5/6 of the width, for example at 100, 300 and 500 in a 600
        // px square; rows are placed the same way by height.
        return getWidth() * (index % 3 * 2 + 1) / 6f;
    }

    float centerY(int index) {
        return getHeight() * (index / 3 * 2 + 1) / 6f;
    }

    /**
     * The point under (x, y), or -1.
     */
    int nodeAt(float x, float y) {
        // The hit box is a square around each centre, as wide as the point image; for example, 60
        // px either way at width 600. Touches that fall between points hit nothing.
        float radius = getWidth() / 10f;
        for (int i = 0; i < nodes.length; i++) {
            if (Math.abs(x - centerX(i)) <= radius && Math.abs(y - centerY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    void setNodeState(int index, int state) {
        // Indexes run from 0 to 8, while the gesture code writes the points as 1 to 9.
        nodes[index].setImageResource(images[state]);
    }
}
