/*
 * Binds three views of the mute activity from a view tree and nulls them on unbind: its title bar,
 * container frame and mute switch. The one-argument constructor searches the window's decor view.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.kyleduo.switchbutton.SwitchButton;

public class GroupMuteActivity_ViewBinding implements Unbinder {
    private GroupMuteActivity target;

    public GroupMuteActivity_ViewBinding(GroupMuteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupMuteActivity_ViewBinding(GroupMuteActivity target, View source) {
        this.target = target;

        target.tbGroupMute = Utils.findRequiredViewAsType(source, R.id.tb_group_mute, "field 'tbGroupMute'", BaseTitleBar.class);
        target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerFrameLayout, "field 'containerFrameLayout'", FrameLayout.class);
        // The field is named switchButton but the view id is muteSwitchButton, the same id that
        // GroupMuteFragment_ViewBinding looks up.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.muteSwitchButton, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        GroupMuteActivity target = this.target;
        // Clearing the stored target before the fields makes a repeated unbind fail at once
        // instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbGroupMute = null;
        target.containerFrameLayout = null;
        target.switchButton = null;
    }
}
