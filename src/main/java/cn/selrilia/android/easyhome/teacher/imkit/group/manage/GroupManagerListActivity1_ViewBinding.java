/*
 * Binds the four views of GroupManagerListActivity1's layout to its fields by id and type, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the search root. unbind may run only once; a second call throws IllegalStateException. No
 * click listeners are set here, since the activity wires the grid and title bar itself.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupManagerListActivity1_ViewBinding implements Unbinder {
  private GroupManagerListActivity1 target;

  public GroupManagerListActivity1_ViewBinding(GroupManagerListActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagerListActivity1_ViewBinding(GroupManagerListActivity1 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.tbGroupManager = Utils.findRequiredViewAsType(source, R.id.tb_group_manager, "field 'tbGroupManager'", BaseTitleBar.class);
    target.avGroupManager = Utils.findRequiredViewAsType(source, R.id.av_group_manager, "field 'avGroupManager'", AvatarView.class);
    target.tvGroupManager = Utils.findRequiredViewAsType(source, R.id.tv_group_manager, "field 'tvGroupManager'", TextView.class);
    target.gvGroupManager = Utils.findRequiredViewAsType(source, R.id.gv_group_manager, "field 'gvGroupManager'", GridView.class);
  }

  @Override
  public void unbind() {
    GroupManagerListActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.tbGroupManager = null;
    target.avGroupManager = null;
    target.tvGroupManager = null;
    target.gvGroupManager = null;
  }
}
