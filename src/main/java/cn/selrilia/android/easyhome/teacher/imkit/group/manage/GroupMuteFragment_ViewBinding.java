/*
 * Finds the fragment's mute switch under the given root view by the muteSwitchButton id and stores
 * it in the fragment; unbind nulls it again.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import com.kyleduo.switchbutton.SwitchButton;

public class GroupMuteFragment_ViewBinding implements Unbinder {
    private GroupMuteFragment target;

    public GroupMuteFragment_ViewBinding(GroupMuteFragment target, View source) {
        this.target = target;

        target.switchButton = Utils.findRequiredViewAsType(source, R.id.muteSwitchButton, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        GroupMuteFragment target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton = null;
    }
}
