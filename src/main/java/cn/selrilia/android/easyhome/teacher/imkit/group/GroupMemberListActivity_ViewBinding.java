/*
 * Binds GroupMemberListActivity's title bar and member list, either from a given root view or from
 * the activity window's decor view, and clears them on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupMemberListActivity_ViewBinding implements Unbinder {

    private GroupMemberListActivity target;

    public GroupMemberListActivity_ViewBinding(GroupMemberListActivity activity) {
        // Searches the whole window, so the content view must already be set or the required
        // lookups throw.
        this(activity, activity.getWindow().getDecorView());
    }

    public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
        this.target = target;

        // Both lookups are required; a missing id or wrong view type throws with the quoted field
        // name.
        target.tbMemberList = Utils.findRequiredViewAsType(source, R.id.tb_member_list, "field 'tbMemberList'", BaseTitleBar.class);
        target.lvMemberList = Utils.findRequiredViewAsType(source, R.id.lv_member_list, "field 'lvMemberList'", ListView.class);
    }

    @Override
    public void unbind() {
        GroupMemberListActivity target = this.target;
        // A second unbind throws because target is nulled here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbMemberList = null;
        target.lvMemberList = null;
    }
}
