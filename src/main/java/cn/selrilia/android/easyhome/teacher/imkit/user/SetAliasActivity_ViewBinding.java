/*
 * Fills SetAliasActivity.aliasEditText from the activity's layout and nulls it on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class SetAliasActivity_ViewBinding implements Unbinder {
  private SetAliasActivity target;

  public SetAliasActivity_ViewBinding(SetAliasActivity target) {
    // Looks the view up under the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public SetAliasActivity_ViewBinding(SetAliasActivity target, View source) {
    this.target = target;

    // Fails at bind time, naming aliasEditText, when the layout lacks that id or holds another
    // view type.
    target.aliasEditText = Utils.findRequiredViewAsType(source, R.id.aliasEditText, "field 'aliasEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SetAliasActivity target = this.target;
    // unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliasEditText = null;
  }
}
