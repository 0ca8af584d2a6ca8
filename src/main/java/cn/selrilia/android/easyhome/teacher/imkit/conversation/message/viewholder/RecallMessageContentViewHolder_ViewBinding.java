/*
 * Binds the notification and re-edit text views of a RecallMessageContentViewHolder on top of the
 * base message binding, and sends taps on the re-edit view to the holder's onClick. unbind clears
 * both fields and the listener, then calls the parent, and throws if called twice.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class RecallMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private RecallMessageContentViewHolder target;

  /**
   * Holds the re-edit view so its listener can be detached in unbind after target.reeditTextView
   * has been cleared.
   */
  private View reeditView;

  public RecallMessageContentViewHolder_ViewBinding(final RecallMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reeditTextView, "field 'reeditTextView' and method 'onClick'");
    target.reeditTextView = Utils.castView(view, R.id.reeditTextView, "field 'reeditTextView'", TextView.class);
    reeditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecallMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTextView = null;
    target.reeditTextView = null;

    reeditView.setOnClickListener(null);
    reeditView = null;

    super.unbind();
  }
}
