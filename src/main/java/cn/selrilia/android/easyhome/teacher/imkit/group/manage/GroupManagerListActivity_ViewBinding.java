/*
 * Binds the title bar and the fragment frame of GroupManagerListActivity to its fields, looking
 * them up under the window's decor view unless another root is passed. unbind clears both fields
 * and throws IllegalStateException if it is called again.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupManagerListActivity_ViewBinding implements Unbinder {
  private GroupManagerListActivity target;

  public GroupManagerListActivity_ViewBinding(GroupManagerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagerListActivity_ViewBinding(GroupManagerListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.tbGroupPublic = Utils.findRequiredViewAsType(source, R.id.tb_group_public, "field 'tbGroupPublic'", BaseTitleBar.class);
    target.flGroupPublic = Utils.findRequiredViewAsType(source, R.id.fl_group_public, "field 'flGroupPublic'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupManagerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbGroupPublic = null;
    target.flGroupPublic = null;
  }
}
