/*
 * Binds three views from a fragment's root view onto its fields, then clears them. The constructor
 * looks each view up by id and fails if one is missing or has the wrong type. Unbind nulls the
 * fields and may run only once.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.QuickIndexBar;

public class BaseUserListFragment_ViewBinding implements Unbinder {
  private BaseUserListFragment target;

  public BaseUserListFragment_ViewBinding(BaseUserListFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing.
    target.usersRecyclerView = Utils.findRequiredViewAsType(source, R.id.usersRecyclerView, "field 'usersRecyclerView'", RecyclerView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.indexLetterTextView = Utils.findRequiredViewAsType(source, R.id.indexLetterTextView, "field 'indexLetterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseUserListFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usersRecyclerView = null;
    target.quickIndexBar = null;
    target.indexLetterTextView = null;
  }
}
