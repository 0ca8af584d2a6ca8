/*
 * Holds only the nested tap listener interface that PhotoView.setOnPhotoTapListener takes; the
 * class has no members of its own.
 */
package cc.zuv.android.wspace.widget.photoview;

import android.view.View;

/**
 * The listener types of PhotoView.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /**
         * x and y run from 0 to 1 across and down the picture.
         */
        void onPhotoTap(View view, float x, float y);
    }
}
