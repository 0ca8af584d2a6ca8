/*
 * Binds the layout's name EditText into ChangeMyNameActivity.nameEditText, and clears that field
 * again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ChangeMyNameActivity_ViewBinding implements Unbinder {
  private ChangeMyNameActivity target;

  public ChangeMyNameActivity_ViewBinding(ChangeMyNameActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMyNameActivity_ViewBinding(ChangeMyNameActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText; the string names the field in
    // the error.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeMyNameActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
  }
}
