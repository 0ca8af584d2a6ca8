/*
 * Connects the three view fields of ClassZoneShowDNChildListActivity to views in its layout and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, so the content view must already be set. Each lookup throws if its id is missing or the
 * view found is not of the field's type. unbind may be called only once per instance.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ClassZoneShowDNChildListActivity_ViewBinding implements Unbinder {
    private ClassZoneShowDNChildListActivity target;

    public ClassZoneShowDNChildListActivity_ViewBinding(ClassZoneShowDNChildListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassZoneShowDNChildListActivity_ViewBinding(ClassZoneShowDNChildListActivity target, View source) {
        this.target = target;

        target.lvShowChildList = Utils.findRequiredViewAsType(source, R.id.lv_show_child_list, "field 'lvShowChildList'", ListView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        target.ivShowChildListDelete = Utils.findRequiredViewAsType(source, R.id.iv_show_child_list_delete, "field 'ivShowChildListDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClassZoneShowDNChildListActivity target = this.target;
        // A second unbind call throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvShowChildList = null;
        target.llLayout = null;
        target.ivShowChildListDelete = null;
    }
}
