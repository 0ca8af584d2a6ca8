/*
 * Wires the three view fields of GroupListFragment from a given root view and clears them again on
 * unbind, so the fragment stops holding its views.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class GroupListFragment_ViewBinding implements Unbinder {
    private GroupListFragment target;

    public GroupListFragment_ViewBinding(GroupListFragment target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife throws if the id is missing or the view has
        // another type, and the quoted field name goes into that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.groupRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'tipTextView'", TextView.class);
        target.groupsLinearLayout = Utils.findRequiredViewAsType(source, R.id.groupsLinearLayout, "field 'groupsLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupListFragment target = this.target;
        // Unbind works once; a second call fails here because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tipTextView = null;
        target.groupsLinearLayout = null;
    }
}
