/*
 * View binding for SimpleNotificationMessageContentViewHolder. The constructor looks up the notice
 * text view after the base binding has set its fields, and unbind() clears that view before the
 * base clears its own.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import cn.selrilia.android.easyhome.teacher.R;

public class SimpleNotificationMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private SimpleNotificationMessageContentViewHolder target;

  public SimpleNotificationMessageContentViewHolder_ViewBinding(SimpleNotificationMessageContentViewHolder target,
      View source) {
    super(target, source);
    this.target = target;
    // Throws if the layout has no such view or the view is not a TextView.
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleNotificationMessageContentViewHolder target = this.target;
    // A second unbind() call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.notificationTextView = null;
    super.unbind();
  }
}
