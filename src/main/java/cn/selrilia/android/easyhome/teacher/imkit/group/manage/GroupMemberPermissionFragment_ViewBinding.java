/*
 * Fills the fragment's private chat switch from a given view tree and nulls it on unbind. Unlike
 * the activity bindings, it has no constructor that falls back to a window's decor view.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import com.kyleduo.switchbutton.SwitchButton;

public class GroupMemberPermissionFragment_ViewBinding implements Unbinder {
    private GroupMemberPermissionFragment target;

    public GroupMemberPermissionFragment_ViewBinding(GroupMemberPermissionFragment target, View source) {
        this.target = target;

        target.privateChatSwitchButton = Utils.findRequiredViewAsType(source, R.id.privateChatSwitchButton, "field 'privateChatSwitchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        GroupMemberPermissionFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privateChatSwitchButton = null;
    }
}
