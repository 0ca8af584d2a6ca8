/*
 * Attaches the voice-call message holder's text view and its click handling to an inflated item
 * view, on top of the parent binding, and detaches both again in unbind. The constructor looks up
 * the required contentTextView, stores it in the holder's textView field and routes debounced
 * clicks on it to call, passing the clicked view. unbind may run only once; a second call throws.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class VoipMessageViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private VoipMessageViewHolder target;

  private View contentTextViewClickable;

  public VoipMessageViewHolder_ViewBinding(VoipMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contentTextView, "field 'textView' and method 'call'");
    target.textView = Utils.castView(view, R.id.contentTextView, "field 'textView'", TextView.class);
    contentTextViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoipMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    contentTextViewClickable.setOnClickListener(null);
    contentTextViewClickable = null;

    super.unbind();
  }
}
