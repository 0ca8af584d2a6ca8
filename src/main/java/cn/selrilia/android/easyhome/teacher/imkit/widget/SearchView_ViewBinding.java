/*
 * Binds a SearchView's edit text and cancel view from its layout, sends debounced cancel clicks to
 * its onCancelClick, and clears all of these in unbind, which may run only once.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View cancelViewField;

  public SearchView_ViewBinding(SearchView target) {
    // Uses the target itself as the root in which to look up the views.
    this(target, target);
  }

  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    // Writes the fields directly, so they cannot be private; a missing id fails here, and the
    // quoted text names the field in that error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mCancelView' and method 'onCancelClick'");
    target.mCancelView = view;
    cancelViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mCancelView = null;

    cancelViewField.setOnClickListener(null);
    cancelViewField = null;
  }
}
