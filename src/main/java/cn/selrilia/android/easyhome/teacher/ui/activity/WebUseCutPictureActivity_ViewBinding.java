/*
 * Binds the cut-picture activity's views to its fields and clears them again. Construction looks
 * up each view by id under a root view and assigns it to the matching field of the target. Unbind
 * nulls those fields and the stored target, so it can run only once per binding.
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

public class WebUseCutPictureActivity_ViewBinding implements Unbinder {
  private WebUseCutPictureActivity target;

  public WebUseCutPictureActivity_ViewBinding(WebUseCutPictureActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebUseCutPictureActivity_ViewBinding(WebUseCutPictureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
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
    WebUseCutPictureActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCutPicture = null;
    target.ivCutRatio = null;
    target.ivCutMirror = null;
    target.tvCutReset = null;
    target.ivCutCancel = null;
    target.ivCutDetermine = null;
    target.llCutPicture = null;
  }
}
