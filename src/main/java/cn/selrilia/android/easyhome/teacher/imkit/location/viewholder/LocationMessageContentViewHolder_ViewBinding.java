/*
 * Extends the parent message binding to also bind a location message's title, image and tappable
 * layout. The constructor lets the parent bind its views first, then binds these. unbind clears
 * these fields and removes the click listener before handing over to the parent's unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.location.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.NormalMessageContentViewHolder_ViewBinding;

public class LocationMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private LocationMessageContentViewHolder target;

  /**
   * Kept only so unbind can remove the listener; the layout itself is never assigned to the
   * holder.
   */
  private View locationLinearLayoutView;

  public LocationMessageContentViewHolder_ViewBinding(final LocationMessageContentViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.locationTitleTextView = Utils.findRequiredViewAsType(source, R.id.locationTitleTextView, "field 'locationTitleTextView'", TextView.class);
    target.locationImageView = Utils.findRequiredViewAsType(source, R.id.locationImageView, "field 'locationImageView'", ImageView.class);
    locationLinearLayoutView = Utils.findRequiredView(source, R.id.locationLinearLayout, "method 'onClick'");
    // ButterKnife's debouncing listener ignores extra clicks fired in quick succession, so the
    // holder's onClick runs once per burst.
    locationLinearLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LocationMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTitleTextView = null;
    target.locationImageView = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    locationLinearLayoutView.setOnClickListener(null);
    locationLinearLayoutView = null;

    super.unbind();
  }
}
