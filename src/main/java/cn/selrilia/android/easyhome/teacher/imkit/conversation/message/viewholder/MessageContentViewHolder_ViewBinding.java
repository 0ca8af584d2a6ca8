/*
 * Binds the base message holder's timeTextView from the row view and clears it on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class MessageContentViewHolder_ViewBinding implements Unbinder {
  private MessageContentViewHolder target;

  public MessageContentViewHolder_ViewBinding(MessageContentViewHolder target, View source) {
    this.target = target;

    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageContentViewHolder target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
  }
}
