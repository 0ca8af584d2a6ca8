/*
 * Shows a drawable through drawMatrix, which is baseMatrix followed by suppMatrix: baseMatrix fits
 * the picture centred in the view, and suppMatrix holds the user's zoom and pan. Gesture callbacks
 * change only suppMatrix and then call applyMatrix(), which recentres the picture or pulls it back
 * to the edges and passes the product to setImageMatrix. resetMatrix() rebuilds the fit and drops
 * the zoom whenever the drawable or the view size changes. getScale() is the zoom relative to the
 * fitted size, with 1 meaning unzoomed.
 */
package cn.selrilia.android.easyhome.xfzwidget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its picture to the view and lets the user zoom it: pinch or double tap to
 * zoom, drag to move a zoomed picture. A single tap on the picture reaches the
 * OnPhotoTapListener, a long press the OnLongClickListener.
 */
public class PhotoView extends AppCompatImageView {

    public interface OnPhotoTapListener {
        /**
         * @param x tap position across the picture, 0 (left edge) to 1 (right edge)
         * @param y tap position down the picture, 0 to 1
         */
        void onPhotoTap(ImageView view, float x, float y);
    }

    /**
     * Zoom limits are relative to the fitted size; pinching cannot go below 1.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target scale is clamped to 1..3, then turned back into a factor relative to
                // the current scale. E.g. at 2.5, a pinch factor of 1.5 aims for 3.75, is capped
                // at 3, and scales by 1.2 around the fingers' focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags on an unzoomed picture return false and do not pan.
                if (getScale() <= 1f) {
                    return false;
                }
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the picture with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: a zoomed picture returns to 1, otherwise it goes to 2,
                // centred on the tap point.
                float factor = (getScale() > 1f ? 1f : DOUBLE_TAP_SCALE) / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap position is normalised to the drawn picture; a tap outside it, or one
                // with no listener set, falls back to performClick so an ordinary OnClickListener
                // still runs.
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this class's fields exist
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors receive every event, and neither return value decides whether the event
        // is consumed.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Parent interception is blocked while zoomed or while several fingers are down, so a
            // pager does not take pans or pinches; at scale 1, single-finger swipes still reach
            // the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always consuming the event keeps the rest of the gesture coming to the detectors.
        return true;
    }

    /**
     * Only suppMatrix's x scale is read, which is enough because every scale applied to it is
     * uniform.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable's bounds through drawMatrix into view coordinates. One RectF is reused, so
     * callers must not keep it. Returns null with no drawable or no intrinsic size.
     */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Fits the picture to the view (centred) and drops any zoom.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout, or without a sized drawable, baseMatrix stays the identity; onSizeChanged
        // runs this again once a size exists.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps a zoomed picture covering the view where it can, then shows base x zoom.
     */
    private void applyMatrix() {
        // The product is built first to measure the current display rect, then rebuilt after the
        // correction.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            // If the picture is no wider than the view, it is centred; if wider, it is shifted
            // only by a gap at an edge. E.g. width 1000 in a 600-wide view with left at 50 gives
            // dx = -50, aligning the left edge.
            float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2f - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2f - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            // The correction goes into suppMatrix, so later gestures build on the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }
}
