/*
 * Connects ImageBrowserSendReviewActivity's annotated view fields to the views in its layout, and
 * clears them again. The one-argument constructor searches the activity's decor view. The
 * two-argument one looks up each id under the given root and casts the view to the field's type.
 * unbind nulls the target first, so a second call throws IllegalStateException, and then drops
 * every view reference.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ImageBrowserSendReviewActivity_ViewBinding implements Unbinder {
  private ImageBrowserSendReviewActivity target;

  public ImageBrowserSendReviewActivity_ViewBinding(ImageBrowserSendReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageBrowserSendReviewActivity_ViewBinding(ImageBrowserSendReviewActivity target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a view is missing or has another
    // type.
    target.vpReview = Utils.findRequiredViewAsType(source, R.id.vp_review, "field 'vpReview'", ViewPager.class);
    target.tvReviewBack = Utils.findRequiredViewAsType(source, R.id.tv_review_back, "field 'tvReviewBack'", TextView.class);
    target.tvReviewCenter = Utils.findRequiredViewAsType(source, R.id.tv_review_center, "field 'tvReviewCenter'", TextView.class);
    target.tvReviewDelete = Utils.findRequiredViewAsType(source, R.id.tv_review_delete, "field 'tvReviewDelete'", TextView.class);
    target.tvReviewComplete = Utils.findRequiredViewAsType(source, R.id.tv_review_complete, "field 'tvReviewComplete'", TextView.class);
    target.rlReviewTitle = Utils.findRequiredViewAsType(source, R.id.rl_review_title, "field 'rlReviewTitle'", RelativeLayout.class);
    target.rlReviewBottom = Utils.findRequiredViewAsType(source, R.id.rl_review_bottom, "field 'rlReviewBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageBrowserSendReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no references to its views after unbind.
    target.vpReview = null;
    target.tvReviewBack = null;
    target.tvReviewCenter = null;
    target.tvReviewDelete = null;
    target.tvReviewComplete = null;
    target.rlReviewTitle = null;
    target.rlReviewBottom = null;
  }
}
