/*
 * Binds the title bar and member ListView of a GroupAllMemberListActivity by ID from a source
 * view, and nulls those fields on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupAllMemberListActivity_ViewBinding implements Unbinder {
    private GroupAllMemberListActivity target;

    public GroupAllMemberListActivity_ViewBinding(GroupAllMemberListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupAllMemberListActivity_ViewBinding(GroupAllMemberListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view is not of the stated class.
        target.tbMemberList = Utils.findRequiredViewAsType(source, R.id.tb_member_list,"field 'tbMemberList'", BaseTitleBar.class);
        target.lvMemberList = Utils.findRequiredViewAsType(source, R.id.lv_member_list, "field 'lvMemberList'", ListView.class);
    }

    @Override
    public void unbind() {
        GroupAllMemberListActivity target = this.target;
        // Guards against a second unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbMemberList = null;
        target.lvMemberList = null;
    }
}
