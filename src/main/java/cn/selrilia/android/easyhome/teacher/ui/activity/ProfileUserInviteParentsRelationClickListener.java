/*
 * Holds an activity and six image views captured when the listener is built. On every click it
 * passes all six, plus the view that was clicked, to the activity's
 * _lambda$showRelationDialog$1$ProfileUserInviteParentsActivity method. The listener keeps no
 * state beyond these references.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;

public final class ProfileUserInviteParentsRelationClickListener implements View.OnClickListener {
  private final ProfileUserInviteParentsActivity activity;

  private final ImageView imageView1;

  private final ImageView imageView2;

  private final ImageView imageView3;

  private final ImageView imageView4;

  private final ImageView imageView5;

  private final ImageView imageView6;

  public ProfileUserInviteParentsRelationClickListener(ProfileUserInviteParentsActivity activity,
      ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, ImageView imageView6) {
    this.activity = activity;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
  }

  @Override
  public final void onClick(View view) {
    // The views go in constructor order, so the activity's handler sees the same six views on
    // every click.
    activity._lambda$showRelationDialog$1$ProfileUserInviteParentsActivity(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, view);
  }
}
