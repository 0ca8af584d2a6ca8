/*
 * Clips the normal image drawing to a circle centred in the view whose diameter is the shorter
 * side, so a 200 x 100 view shows a 100-pixel disc in its middle.
 */
package cc.zuv.android.wspace.widget.imagemask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown through a round mask, as used for avatars.
 */
public class PorterShapeImageView extends ImageView {

    private final Path mask = new Path();

    public PorterShapeImageView(Context context) {
        super(context);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is rebuilt on every draw, so it follows size changes without needing a size
        // callback.
        mask.reset();
        mask.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip, so it limits only the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(mask);
        super.onDraw(canvas);
        canvas.restore();
    }
}
