/*
 * Does the same view binding for SetGroupNameActivity: it finds the name field and the title bar
 * by id under the given root, which is the decor view by default, and stores them in the activity.
 * unbind() nulls the fields and fails if it is called twice.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class SetGroupNameActivity_ViewBinding implements Unbinder {
  private SetGroupNameActivity target;

  public SetGroupNameActivity_ViewBinding(SetGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetGroupNameActivity_ViewBinding(SetGroupNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if a view is missing or has the
    // wrong type.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.tbModifyGroupName = Utils.findRequiredViewAsType(source, R.id.tb_modify_group_name, "field 'tbModifyGroupName'", BaseTitleBar.class);
  }

  @Override
  public void unbind() {
    SetGroupNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.tbModifyGroupName = null;
  }
}
