/*
 * Binds the seven view fields of ProfileCutPictureActivity to the views with matching ids under a
 * root view and clears them again in unbind. findRequiredViewAsType fails, naming the quoted
 * field, when a view is missing or of another type.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.imageview.cropper.CropImageView;

public class ProfileCutPictureActivity_ViewBinding implements Unbinder {
    private ProfileCutPictureActivity target;

    public ProfileCutPictureActivity_ViewBinding(ProfileCutPictureActivity target) {
        // Uses the window's decor view as root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileCutPictureActivity_ViewBinding(ProfileCutPictureActivity target, View source) {
        this.target = target;

        target.civCutPicture = Utils.findRequiredViewAsType(source, R.id.civ_cut_picture, "field 'civCutPicture'", CropImageView.class);
        target.ivCutRatio = Utils.findRequiredViewAsType(source, R.id.iv_cut_ratio, "field 'ivCutRatio'", ImageView.class);
        target.ivCutMirror = Utils.findRequiredViewAsType(source, R.id.iv_cut_mirror, "field 'ivCutMirror'", ImageView.class);
        target.tvCutReset = Utils.findRequiredViewAsType(source, R.id.tv_cut_reset, "field 'tvCutReset'", TextView.class);
        target.ivCutCancel = Utils.findRequiredViewAsType(source, R.id.iv_cut_cancel, "field 'ivCutCancel'", ImageView.class);
        target.ivCutDetermine = Utils.findRequiredViewAsType(source, R.id.iv_cut_determine, "field 'ivCutDetermine'", ImageView.class);
        target.llCutPicture = Utils.findRequiredViewAsType(source, R.id.ll_cut_picture, "field 'llCutPicture'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        ProfileCutPictureActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every bound field to null so the activity no longer refers to its views.
        target.civCutPicture = null;
        target.ivCutRatio = null;
        target.ivCutMirror = null;
        target.tvCutReset = null;
        target.ivCutCancel = null;
        target.ivCutDetermine = null;
        target.llCutPicture = null;
    }
}
