/*
 * Subclasses the shared zoomable picture view and adapts PhotoViewAttacher.OnPhotoTapListener to
 * the tap listener type that the parent class declares.
 */
package cc.zuv.android.wspace.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The zoomable picture of the common widgets, under the name and with the tap listener the older
 * screens use.
 */
public class PhotoView extends cn.selrilia.android.easyhome.xfzwidget.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        // Wraps the caller's listener in the parent's listener type and forwards the view and
        // coordinates unchanged; a null listener is passed on as null rather than wrapped.
        setOnPhotoTapListener(listener == null ? null : new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }
        });
    }
}
