/*
 * Binds the title bar and frame-layout container of a BasePickGroupMemberActivity by looking up
 * their IDs in a source view, and clears those fields again on unbind. The one-argument
 * constructor uses the window's decor view as that source.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class BasePickGroupMemberActivity_ViewBinding implements Unbinder {
    private BasePickGroupMemberActivity target;

    public BasePickGroupMemberActivity_ViewBinding(BasePickGroupMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BasePickGroupMemberActivity_ViewBinding(BasePickGroupMemberActivity target, View source) {
        this.target = target;

        // Throws if either ID is missing or is the wrong type; the quoted string names the field
        // in that error.
        target.tbContainer = Utils.findRequiredViewAsType(source, R.id.tb_container,"field 'tbContainer'", BaseTitleBar.class);
        target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerFrameLayout, "field 'containerFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BasePickGroupMemberActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbContainer = null;
        target.containerFrameLayout = null;
    }
}
