/*
 * Binds GroupMemberListFragment's member recycler view from a root view and clears it on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class GroupMemberListFragment_ViewBinding implements Unbinder {
    private GroupMemberListFragment target;

    public GroupMemberListFragment_ViewBinding(GroupMemberListFragment target, View source) {
        this.target = target;
        // Required lookup: a missing or wrongly typed view throws instead of leaving the field
        // null.
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupMemberListFragment target = this.target;
        // Unbind works once; the nulled target makes repeat calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.memberRecyclerView = null;
    }
}
