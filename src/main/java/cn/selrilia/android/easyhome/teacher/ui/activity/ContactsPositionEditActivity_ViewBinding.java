/*
 * Wires each annotated view field of the activity by finding its view by id under a root view and
 * casting it to the field's type. The constructor fills every field at once; unbind nulls them all
 * and detaches from the activity, and may be called only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsPositionEditActivity_ViewBinding implements Unbinder {
    private ContactsPositionEditActivity target;

    public ContactsPositionEditActivity_ViewBinding(ContactsPositionEditActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception naming the field when the id is absent or the view has a
     * different type, so the layout must contain all twelve views.
     */
    public ContactsPositionEditActivity_ViewBinding(ContactsPositionEditActivity target, View source) {
        this.target = target;

        target.tbPostEdit = Utils.findRequiredViewAsType(source, R.id.tb_post_edit, "field 'tbPostEdit'", BaseTitleBar.class);
        target.etPostEdit = Utils.findRequiredViewAsType(source, R.id.et_post_edit, "field 'etPostEdit'", EditText.class);
        target.ivPostCancel = Utils.findRequiredViewAsType(source, R.id.iv_post_cancel, "field 'ivPostCancel'", ImageView.class);
        target.lvPostEdit = Utils.findRequiredViewAsType(source, R.id.lv_post_edit, "field 'lvPostEdit'", ListView.class);
        target.srPostEdit = Utils.findRequiredViewAsType(source, R.id.sr_post_edit, "field 'srPostEdit'", SmartRefreshLayout.class);
        target.tvPostNull = Utils.findRequiredViewAsType(source, R.id.tv_post_null, "field 'tvPostNull'", TextView.class);
        target.llPostDelete = Utils.findRequiredViewAsType(source, R.id.ll_post_delete, "field 'llPostDelete'", LinearLayout.class);
        target.lvPostSelect = Utils.findRequiredViewAsType(source, R.id.lv_post_select, "field 'lvPostSelect'", FixedListView.class);
        target.llPostMask = Utils.findRequiredViewAsType(source, R.id.ll_post_mask, "field 'llPostMask'", LinearLayout.class);
        target.tvPostSelected = Utils.findRequiredViewAsType(source, R.id.tv_post_selected, "field 'tvPostSelected'", TextView.class);
        target.llPostSelected = Utils.findRequiredViewAsType(source, R.id.ll_post_selected, "field 'llPostSelected'", LinearLayout.class);
        target.tvPostDetermine = Utils.findRequiredViewAsType(source, R.id.tv_post_determine, "field 'tvPostDetermine'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsPositionEditActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before the fields are cleared, so the guard above catches any
        // later call.
        this.target = null;

        target.tbPostEdit = null;
        target.etPostEdit = null;
        target.ivPostCancel = null;
        target.lvPostEdit = null;
        target.srPostEdit = null;
        target.tvPostNull = null;
        target.llPostDelete = null;
        target.lvPostSelect = null;
        target.llPostMask = null;
        target.tvPostSelected = null;
        target.llPostSelected = null;
        target.tvPostDetermine = null;
    }
}
