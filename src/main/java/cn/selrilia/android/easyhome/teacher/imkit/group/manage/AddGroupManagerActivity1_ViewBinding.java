/*
 * Binds the title bar and list view of AddGroupManagerActivity1 to its annotated fields by view
 * id, in the ButterKnife Unbinder style. The one-argument constructor searches the window's decor
 * view, and unbind clears both fields and the stored target.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class AddGroupManagerActivity1_ViewBinding implements Unbinder {
    private AddGroupManagerActivity1 target;

    public AddGroupManagerActivity1_ViewBinding(AddGroupManagerActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddGroupManagerActivity1_ViewBinding(AddGroupManagerActivity1 target, View source) {
        this.target = target;

        target.tbAddManager = Utils.findRequiredViewAsType(source, R.id.tb_add_manager, "field 'tbAddManager'", BaseTitleBar.class);
        target.lvAddManager = Utils.findRequiredViewAsType(source, R.id.lv_add_manager, "field 'lvAddManager'", ListView.class);
    }

    @Override
    public void unbind() {
        AddGroupManagerActivity1 target = this.target;
        // unbind works once; a second call throws because the target reference was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbAddManager = null;
        target.lvAddManager = null;
    }
}
