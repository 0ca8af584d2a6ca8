/*
 * Binds the notification text view of a RecallMessageContentViewHolderSimple after the
 * SimpleNotificationMessageContentViewHolder binding has run, and clears it on unbind before the
 * parent clears its own fields; a second unbind throws because the target was already nulled.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class RecallMessageContentViewHolderSimple_ViewBinding extends SimpleNotificationMessageContentViewHolder_ViewBinding {
  private RecallMessageContentViewHolderSimple target;

  public RecallMessageContentViewHolderSimple_ViewBinding(RecallMessageContentViewHolderSimple target,
      View source) {
    super(target, source);

    this.target = target;

    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RecallMessageContentViewHolderSimple target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTextView = null;

    super.unbind();
  }
}
