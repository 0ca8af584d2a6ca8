/*
 * Fills the position-details screen's title bar, teacher list, refresh layout and empty-state text
 * fields from the view tree by resource id, and releases them on unbind. The single-argument
 * constructor searches the activity window's decor view, so the content view must already be set.
 * Every lookup is required: a missing id or a view of another type aborts construction. unbind
 * nulls the target first, so a second call throws IllegalStateException.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsPositionDetailsActivity_ViewBinding implements Unbinder {
    private ContactsPositionDetailsActivity target;

    public ContactsPositionDetailsActivity_ViewBinding(ContactsPositionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsPositionDetailsActivity_ViewBinding(ContactsPositionDetailsActivity target, View source) {
        this.target = target;

        // The quoted field name is what the error message reports when this lookup fails.
        target.tbContactGroup = Utils.findRequiredViewAsType(source, R.id.tb_contact_group, "field 'tbContactGroup'", BaseTitleBar.class);
        target.lvContactGroup = Utils.findRequiredViewAsType(source, R.id.lv_contact_group, "field 'lvContactGroup'", ListView.class);
        target.srContactGroup = Utils.findRequiredViewAsType(source, R.id.sr_contact_group, "field 'srContactGroup'", SmartRefreshLayout.class);
        target.tvContactGroup = Utils.findRequiredViewAsType(source, R.id.tv_contact_group, "field 'tvContactGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsPositionDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbContactGroup = null;
        target.lvContactGroup = null;
        target.srContactGroup = null;
        target.tvContactGroup = null;
    }
}
