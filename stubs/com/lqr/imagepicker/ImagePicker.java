/* Stand-in for LQR ImagePicker (com.lqr.imagepicker.ImagePicker): builds the intent of the picking
 * screen (ui.ImageGridActivity), whose result extra "extra_result_items" is an ArrayList<ImageItem>. */
package com.lqr.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lqr.imagepicker.ui.ImageGridActivity;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SHOW_CAMERA = "extra_show_camera";
    public static final String EXTRA_SELECT_LIMIT = "extra_select_limit";

    private boolean showCamera;
    private int selectLimit = 1;

    public static ImagePicker picker() {
        return new ImagePicker();
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker enableMultiMode(int selectLimit) {
        this.selectLimit = selectLimit;
        return this;
    }

    public Intent buildPickIntent(Activity activity) {
        return new Intent(activity, ImageGridActivity.class)
                .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EXTRA_SELECT_LIMIT, selectLimit);
    }
}
