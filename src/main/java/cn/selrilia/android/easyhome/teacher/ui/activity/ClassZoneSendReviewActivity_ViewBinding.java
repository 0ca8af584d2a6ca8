/*
 * Butter Knife binder that looks up the seven view fields of ClassZoneSendReviewActivity in a view
 * tree and clears them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ClassZoneSendReviewActivity_ViewBinding implements Unbinder {
  private ClassZoneSendReviewActivity target;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set or
   * every required lookup below fails.
   */
  public ClassZoneSendReviewActivity_ViewBinding(
      ClassZoneSendReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneSendReviewActivity_ViewBinding(
      ClassZoneSendReviewActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when its id is missing from the tree, so
    // the layout must contain all seven ids.
    target.tvSendReviewBack = Utils.findRequiredViewAsType(source, R.id.tv_send_review_back,
        "field 'tvSendReviewBack'", TextView.class);
    target.tvSendTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_title,
        "field 'tvSendTitle'", TextView.class);
    target.tvSendDelete = Utils.findRequiredViewAsType(source, R.id.tv_send_delete,
        "field 'tvSendDelete'", TextView.class);
    target.vpSendReview = Utils.findRequiredViewAsType(source, R.id.vp_send_review,
        "field 'vpSendReview'", ViewPager.class);
    // The duration label is required like the others, so it is non-null from binding until unbind.
    target.tvSendReviewDuration = Utils.findRequiredViewAsType(source,
        R.id.tv_send_review_duration, "field 'tvSendReviewDuration'", TextView.class);
    target.llSendReviewVideo = Utils.findRequiredViewAsType(source, R.id.ll_send_review_video,
        "field 'llSendReviewVideo'", LinearLayout.class);
    target.ivSendReviewVideo = Utils.findRequiredViewAsType(source, R.id.iv_send_review_video,
        "field 'ivSendReviewVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassZoneSendReviewActivity target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws; after it runs, all
    // seven view fields on the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendReviewBack = null;
    target.tvSendTitle = null;
    target.tvSendDelete = null;
    target.vpSendReview = null;
    target.tvSendReviewDuration = null;
    target.llSendReviewVideo = null;
    target.ivSendReviewVideo = null;
  }
}
