/*
 * Makes the common cropper available under this package and name without adding anything; both
 * constructors pass straight through to it.
 */
package cc.zuv.android.wspace.widget.cropper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture cropper of the common widgets, under the name the older screens use.
 */
public class CropImageView extends cn.selrilia.android.easyhome.xfzwidget.imageview.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from an XML layout.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
