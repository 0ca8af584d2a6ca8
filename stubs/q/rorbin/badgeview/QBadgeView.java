/* Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): draws a red number badge at the top-right of
 * its target (a dot for a negative number, nothing for 0). With a drag listener set, dragging the
 * badge away from the target and letting go removes it (STATE_SUCCEED); a short drag cancels. */
package q.rorbin.badgeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private int number;
    private boolean showShadow = true;
    private OnDragStateChangedListener dragListener;
    private float dragDx, dragDy, downX, downY;
    private boolean dragging;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
    }

    /** Puts the target and this badge in one frame, in the target's place in its parent; a target
     *  bound before keeps its frame, and this badge replaces the old one. */
    public Badge bindTarget(View targetView) {
        target = targetView;
        if (targetView.getParent() instanceof BadgeFrame) {
            BadgeFrame frame = (BadgeFrame) targetView.getParent();
            for (int i = frame.getChildCount() - 1; i >= 0; i--) {
                if (frame.getChildAt(i) instanceof QBadgeView) {
                    frame.removeViewAt(i);
                }
            }
            frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            BadgeFrame frame = new BadgeFrame(getContext());
            frame.addView(targetView, new FrameLayout.LayoutParams(params.width, params.height));
            frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        return this;
    }

    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        paint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragListener = listener;
        return this;
    }

    private float radius() {
        return number < 0 ? 4 * density : Math.max(paint.getTextSize() * 0.8f, paint.measureText(text()) / 2 + 3 * density);
    }

    private String text() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private float centerX() {
        return getWidth() - radius() - density + dragDx;
    }

    private float centerY() {
        return radius() + density + dragDy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        float r = radius();
        if (showShadow) {
            paint.setColor(0x33000000);
            canvas.drawCircle(centerX() + density, centerY() + density, r, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(centerX(), centerY(), r, paint);
        if (number > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawText(text(), centerX(), centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dragListener == null || number == 0) {
            return false;
        }
        float r = radius();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(e.getX() - centerX(), e.getY() - centerY()) > r * 1.5f) {
                    return false;
                }
                downX = e.getX();
                downY = e.getY();
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, target);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragDx = e.getX() - downX;
                dragDy = e.getY() - downY;
                boolean out = Math.hypot(dragDx, dragDy) > r * 4;
                dragListener.onDragStateChanged(out ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                        : OnDragStateChangedListener.STATE_DRAGGING, this, target);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean away = dragging && e.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(dragDx, dragDy) > r * 4;
                dragging = false;
                dragDx = 0;
                dragDy = 0;
                if (away) {
                    number = 0;
                }
                invalidate();
                dragListener.onDragStateChanged(away ? OnDragStateChangedListener.STATE_SUCCEED
                        : OnDragStateChangedListener.STATE_CANCELED, this, target);
                return true;
            default:
                return false;
        }
    }
}
