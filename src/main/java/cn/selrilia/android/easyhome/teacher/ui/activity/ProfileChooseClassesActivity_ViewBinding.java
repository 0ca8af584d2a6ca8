/*
 * Binds the activity's lvClasses and btClasses fields to the views with ids lv_classes and
 * bt_classes in the source view, failing through ButterKnife's findRequiredViewAsType if either is
 * missing or of the wrong type, and clears both fields on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zuv.android.wspace.widget.expandlist.PullToRefreshExpandableListView;

import cn.selrilia.android.easyhome.teacher.R;

public class ProfileChooseClassesActivity_ViewBinding<T extends ProfileChooseClassesActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileChooseClassesActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.lvClasses = Utils.findRequiredViewAsType(source, R.id.lv_classes, "field 'lvClasses'", PullToRefreshExpandableListView.class);
        target.btClasses = Utils.findRequiredViewAsType(source, R.id.bt_classes, "field 'btClasses'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.lvClasses = null;
        target.btClasses = null;

        this.target = null;
    }
}
