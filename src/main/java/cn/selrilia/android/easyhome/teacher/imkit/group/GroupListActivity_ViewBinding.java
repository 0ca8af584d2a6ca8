/*
 * Binds the title bar and frame-layout container of a GroupListActivity by ID from a source view,
 * and nulls those fields on unbind. The one-argument constructor searches the activity window's
 * decor view.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class GroupListActivity_ViewBinding implements Unbinder {
    private GroupListActivity target;

    public GroupListActivity_ViewBinding(GroupListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
        this.target = target;

        // Throws if an ID is missing or the view has the wrong class; the quoted string names the
        // field in the error.
        target.tbContainer = Utils.findRequiredViewAsType(source, R.id.tb_container,"field 'tbContainer'", BaseTitleBar.class);
        target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerFrameLayout, "field 'containerFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GroupListActivity target = this.target;
        // Only one unbind is allowed; target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbContainer = null;
        target.containerFrameLayout = null;
    }
}
