/*
 * Binds the title bar and list view of DelGroupManagerActivity to its annotated fields by view id,
 * in the ButterKnife Unbinder style. The one-argument constructor searches the window's decor
 * view, and unbind clears both fields and the stored target.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class DelGroupManagerActivity_ViewBinding implements Unbinder {
    private DelGroupManagerActivity target;

    public DelGroupManagerActivity_ViewBinding(DelGroupManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DelGroupManagerActivity_ViewBinding(DelGroupManagerActivity target, View source) {
        this.target = target;

        target.tbDelManager = Utils.findRequiredViewAsType(source, R.id.tb_del_manager, "field 'tbDelManager'", BaseTitleBar.class);
        target.lvDelManager = Utils.findRequiredViewAsType(source, R.id.lv_del_manager, "field 'lvDelManager'", ListView.class);
    }

    @Override
    public void unbind() {
        DelGroupManagerActivity target = this.target;
        // Only one unbind is allowed; the target is set to null after the first, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbDelManager = null;
        target.lvDelManager = null;
    }
}
