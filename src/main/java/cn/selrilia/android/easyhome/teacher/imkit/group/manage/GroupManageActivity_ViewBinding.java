/*
 * Binds GroupManageActivity's title bar and fragment container fields by view id, in the
 * ButterKnife Unbinder style. The one-argument constructor uses the window's decor view as the
 * search root.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupManageActivity_ViewBinding implements Unbinder {
    private GroupManageActivity target;

    public GroupManageActivity_ViewBinding(GroupManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
        this.target = target;

        target.tbGroupPublic = Utils.findRequiredViewAsType(source, R.id.tb_group_public, "field 'tbGroupPublic'", BaseTitleBar.class);
        target.flGroupPublic = Utils.findRequiredViewAsType(source, R.id.fl_group_public, "field 'flGroupPublic'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GroupManageActivity target = this.target;
        // unbind can run only once: it clears the target and nulls both view fields, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbGroupPublic = null;
        target.flGroupPublic = null;
    }
}
