/*
 * Looks up the single tv_mess TextView of a TextMessFullScreenActivity by id and stores it in the
 * activity's field. unbind() sets it back to null and drops the activity reference, after which a
 * second unbind() throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class TextMessFullScreenActivity_ViewBinding implements Unbinder {
  private TextMessFullScreenActivity target;

  public TextMessFullScreenActivity_ViewBinding(TextMessFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextMessFullScreenActivity_ViewBinding(TextMessFullScreenActivity target, View source) {
    this.target = target;

    // Throws if tv_mess is missing from source or is not a TextView.
    target.tv_mess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tv_mess'", TextView.class);
  }

  @Override
  public void unbind() {
    TextMessFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mess = null;
  }
}
