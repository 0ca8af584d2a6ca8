/*
 * Binds the views of a normal chat message row to the fields of a NormalMessageContentViewHolder
 * with ButterKnife helpers, and sends taps on the error layout to the holder's onRetryClick. The
 * constructor lets the parent binding fill its own fields first and then looks up six more views
 * by id. unbind undoes this in reverse: it clears this class's fields and listener before handing
 * off to the parent.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class NormalMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  /**
   * Held so unbind can reach the holder; it is set to null on unbind, so a second unbind call
   * throws.
   */
  private NormalMessageContentViewHolder target;

  /**
   * Kept apart from the holder field so unbind can still detach the click listener after
   * target.errorLinearLayout has been nulled.
   */
  private View errorLinearLayoutView;

  public NormalMessageContentViewHolder_ViewBinding(final NormalMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.portraitTextView = Utils.findRequiredViewAsType(source, R.id.portraitTextView, "field 'portraitTextView'", TextView.class);
    View view;
    // The view is looked up once and used both for the field cast and for the click listener; if
    // the id is missing, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.errorLinearLayout, "field 'errorLinearLayout' and method 'onRetryClick'");
    target.errorLinearLayout = Utils.castView(view, R.id.errorLinearLayout, "field 'errorLinearLayout'", LinearLayout.class);
    errorLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    NormalMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.portraitTextView = null;
    target.errorLinearLayout = null;
    target.nameTextView = null;
    target.progressBar = null;
    target.checkBox = null;

    errorLinearLayoutView.setOnClickListener(null);
    errorLinearLayoutView = null;

    super.unbind();
  }
}
