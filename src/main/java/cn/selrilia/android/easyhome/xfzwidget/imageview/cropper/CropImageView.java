/*
 * Keeps two rectangles in view coordinates: imageRect, where the fitted bitmap is drawn, and
 * cropRect, the window inside it. layoutImage() recomputes imageRect whenever the bitmap or view
 * size changes, then resetCropRect() recentres the window, so every setter that touches the
 * picture or the ratio discards the user's window. A drag mode is chosen on ACTION_DOWN, and each
 * ACTION_MOVE moves or resizes cropRect within imageRect. getCroppedImage() maps cropRect back to
 * bitmap pixels through the same fit scale.
 */
package cn.selrilia.android.easyhome.xfzwidget.imageview.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a crop window over it. Dragging inside the window moves
 * it, dragging a corner resizes it (keeping the aspect ratio when it is fixed).
 * getCroppedImage() returns the part of the picture under the window.
 */
public class CropImageView extends View {

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * Distance in pixels (24dp) within which a touch counts as on a window edge.
     */
    private final float touchSlop;
    /**
     * Lower bound in pixels (40dp) applied to width and height in resizeCorner.
     */
    private final float minSize;

    /**
     * Replaced, not edited, by rotateImage and mirrorImage; while null, nothing is drawn and
     * touches are ignored.
     */
    private Bitmap bitmap;
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    // 0 none, 1 move, 2..5 corner: left-top, right-top, left-bottom, right-bottom
    private int dragMode;
    /**
     * Previous touch position; move deltas are measured from it, and it is updated after every
     * ACTION_MOVE.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 40 * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Layout runs at once so imageRect matches the new bitmap; before the view has a size,
        // imageRect stays empty until onSizeChanged.
        layoutImage();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        // Recentring applies the new setting at once but drops any window the user has set.
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Zero or negative parts are rejected because the ratio divides one by the other.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    /**
     * 顺时针旋转图片
     */
    public void rotateImage(int degrees) {
        // Rotation is about the origin; createBitmap sizes the result to the rotated bounds, so 90
        // degrees swaps width and height.
        transformBitmap(m -> m.postRotate(degrees));
    }

    /**
     * 水平镜像图片
     */
    public void mirrorImage() {
        // Scale -1 on x flips horizontally; createBitmap shifts the flipped content back into
        // non-negative coordinates.
        transformBitmap(m -> m.postScale(-1, 1));
    }

    private interface MatrixOp {
        void apply(Matrix matrix);
    }

    /**
     * The new bitmap is built from the whole current one, so successive rotations and mirrors
     * compound.
     */
    private void transformBitmap(MatrixOp op) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        op.apply(matrix);
        // setImageBitmap re-fits the picture and resets the window, because the proportions may
        // have changed.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * @return 裁剪框下的原图部分; 没有图片时为null
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.width() <= 0) {
            return null;
        }
        // View-to-bitmap factor; fitting keeps the aspect ratio, so one factor serves both axes.
        // E.g. a 2000-pixel-wide bitmap shown 500 wide gives 4, and a window edge 100 pixels right
        // of imageRect.left starts at bitmap x 400.
        float scale = bitmap.getWidth() / imageRect.width();
        Rect r = new Rect(Math.round((cropRect.left - imageRect.left) * scale), Math.round((cropRect.top - imageRect.top) * scale),
                Math.round((cropRect.right - imageRect.left) * scale), Math.round((cropRect.bottom - imageRect.top) * scale));
        // intersect clips any rounding overshoot to the bitmap bounds; a window that misses the
        // bitmap or has zero size yields null.
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the picture into the view, centred, and puts the crop window back.
     */
    private void layoutImage() {
        // Without a bitmap or before layout, imageRect is emptied, which makes onDraw skip drawing
        // and leaves the window as a zero-size rectangle at the origin.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Uniform fit scale, the smaller axis ratio: a 1000x500 bitmap in a 400x400 view gives
            // min(0.4, 0.8) = 0.4, a 400x200 picture centred with 100 pixels above and below.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        } else {
            imageRect.setEmpty();
        }
        resetCropRect();
    }

    /**
     * The largest window (with the fixed ratio, if any) inside the picture, at 90% size, centred.
     */
    private void resetCropRect() {
        // Starts from 90% of the picture on each axis, then shortens whichever side is too long
        // for the fixed ratio.
        float w = imageRect.width() * 0.9f;
        float h = imageRect.height() * 0.9f;
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // E.g. a 400x200 picture gives 360x180; with ratio 1, 360/180 = 2 is above 1, so w
            // becomes 180 and the window is 180x180.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        cropRect.set(imageRect.centerX() - w / 2f, imageRect.centerY() - h / 2f,
                imageRect.centerX() + w / 2f, imageRect.centerY() + h / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        // The bitmap is scaled into imageRect; four rectangles then dim the picture above, below,
        // left and right of the window, leaving the window itself undimmed, and the border is
        // drawn last, on top.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means this view receives no further events of the gesture.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drag mode is fixed for the whole gesture at touch-down.
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                // Only a touch on the window or a corner stops the parent from intercepting, so a
                // scrolling parent still gets touches elsewhere; returning false for mode 0 also
                // ends the gesture here.
                getParent().requestDisallowInterceptTouchEvent(dragMode != 0);
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    // Each delta is clamped so the window cannot leave imageRect: the lowest
                    // allowed value is the gap to the left (or top) edge, which is zero or
                    // negative, and the highest is the gap to the right (or bottom) edge. E.g.
                    // with 10 pixels spare on the right, a 30-pixel drag moves the window only 10.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragMode > 1) {
                    resizeCorner(x, y);
                }
                // The last position is updated even when a move was clamped, so reversing
                // direction at an edge moves the window at once.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // UP, CANCEL and any other action end the drag.
            default:
                dragMode = 0;
                return true;
        }
    }

    /**
     * Corners are tested before the interior, in left-top, right-top, left-bottom, right-bottom
     * order, so when the window is small enough that several corners lie within touchSlop, the
     * first match wins. A touch near an edge but away from a corner counts as a move only if it is
     * inside the window.
     */
    private int hitTest(float x, float y) {
        boolean left = Math.abs(x - cropRect.left) < touchSlop;
        boolean right = Math.abs(x - cropRect.right) < touchSlop;
        boolean top = Math.abs(y - cropRect.top) < touchSlop;
        boolean bottom = Math.abs(y - cropRect.bottom) < touchSlop;
        if (left && top) return 2;
        if (right && top) return 3;
        if (left && bottom) return 4;
        if (right && bottom) return 5;
        return cropRect.contains(x, y) ? 1 : 0;
    }

    /**
     * Moves the dragged corner to (x, y) inside the picture; the opposite corner stays put.
     */
    private void resizeCorner(float x, float y) {
        // Modes 2 and 4 drag a left corner, and modes 2 and 3 a top corner. The anchor is the
        // opposite corner, and maxW and maxH are the room from the anchor to the picture edge on
        // the dragged side.
        boolean leftSide = dragMode == 2 || dragMode == 4;
        boolean topSide = dragMode == 2 || dragMode == 3;
        float anchorX = leftSide ? cropRect.right : cropRect.left;
        float anchorY = topSide ? cropRect.bottom : cropRect.top;
        float maxW = leftSide ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = topSide ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        // The size is the distance from the anchor, so dragging past the anchor does not flip the
        // window. It is first capped at the available room, then raised to minSize.
        float w = Math.max(minSize, Math.min(maxW, Math.abs(x - anchorX)));
        float h = Math.max(minSize, Math.min(maxH, Math.abs(y - anchorY)));
        // With a fixed ratio the width leads: h follows from w, and if that overflows the room, h
        // is capped and w is recomputed. E.g. with ratio 2, w 300 gives h 150; if only 100 fits, h
        // becomes 100 and w 200.
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        // The window is rebuilt outward from the anchor, so the opposite corner never moves.
        cropRect.set(leftSide ? anchorX - w : anchorX, topSide ? anchorY - h : anchorY,
                leftSide ? anchorX : anchorX + w, topSide ? anchorY : anchorY + h);
    }
}
