/*
 * Looks up the activity's title bar and frame container in a view tree, stores them in its fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument one accepts any root view.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupMemberPermissionActivity_ViewBinding implements Unbinder {
    private GroupMemberPermissionActivity target;

    public GroupMemberPermissionActivity_ViewBinding(GroupMemberPermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupMemberPermissionActivity_ViewBinding(GroupMemberPermissionActivity target, View source) {
        this.target = target;

        // Fails if no view with this id exists or it has another type; the quoted field name is
        // used in that error message.
        target.tbGroupPublic = Utils.findRequiredViewAsType(source, R.id.tb_group_public, "field 'tbGroupPublic'", BaseTitleBar.class);
        target.flGroupPublic = Utils.findRequiredViewAsType(source, R.id.fl_group_public, "field 'flGroupPublic'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GroupMemberPermissionActivity target = this.target;
        // A second unbind call throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbGroupPublic = null;
        target.flGroupPublic = null;
    }
}
