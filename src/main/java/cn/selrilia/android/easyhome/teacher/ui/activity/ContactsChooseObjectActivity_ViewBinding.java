/*
 * Looks up the twelve views of the object chooser screen by id and stores each in its field on a
 * ContactsChooseObjectActivity. These include an edit text, two lists, a SmartRefreshLayout and
 * several text and layout views. The search runs under the window decor view, or under the root
 * passed to the two-argument constructor. Each view is checked against its declared class, and
 * Butter Knife throws, naming the field, if an id is absent or the class differs. unbind nulls the
 * stored target first, so only one call succeeds, and then clears every bound field.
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

public class ContactsChooseObjectActivity_ViewBinding implements Unbinder {
    private ContactsChooseObjectActivity target;

    public ContactsChooseObjectActivity_ViewBinding(ContactsChooseObjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsChooseObjectActivity_ViewBinding(ContactsChooseObjectActivity target, View source) {
        this.target = target;

        target.tbChooseObject = Utils.findRequiredViewAsType(source, R.id.tb_choose_object, "field 'tbChooseObject'", BaseTitleBar.class);
        target.etChooseObject = Utils.findRequiredViewAsType(source, R.id.et_choose_object, "field 'etChooseObject'", EditText.class);
        target.ivChooseCancel = Utils.findRequiredViewAsType(source, R.id.iv_choose_cancel, "field 'ivChooseCancel'", ImageView.class);
        target.lvChooseObject = Utils.findRequiredViewAsType(source, R.id.lv_choose_object, "field 'lvChooseObject'", ListView.class);
        // The cast is checked, so the view at this id must be a SmartRefreshLayout or a subclass
        // of it.
        target.srChooseObject = Utils.findRequiredViewAsType(source, R.id.sr_choose_object, "field 'srChooseObject'", SmartRefreshLayout.class);
        target.tvChooseObject = Utils.findRequiredViewAsType(source, R.id.tv_choose_object, "field 'tvChooseObject'", TextView.class);
        target.llChooseDelete = Utils.findRequiredViewAsType(source, R.id.ll_choose_delete, "field 'llChooseDelete'", LinearLayout.class);
        // The view here must be a FixedListView, unlike the plain ListView bound to lvChooseObject
        // above; the layout has to declare that widget at this id.
        target.lvChooseSelect = Utils.findRequiredViewAsType(source, R.id.lv_choose_select, "field 'lvChooseSelect'", FixedListView.class);
        target.llChooseMask = Utils.findRequiredViewAsType(source, R.id.ll_choose_mask, "field 'llChooseMask'", LinearLayout.class);
        target.tvChooseSelected = Utils.findRequiredViewAsType(source, R.id.tv_choose_selected, "field 'tvChooseSelected'", TextView.class);
        target.llChooseSelected = Utils.findRequiredViewAsType(source, R.id.ll_choose_selected, "field 'llChooseSelected'", LinearLayout.class);
        target.tvChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_choose_determine, "field 'tvChooseDetermine'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsChooseObjectActivity target = this.target;
        // A second call finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here are the ones set in the constructor; when a view is added, keep
        // both lists in step.
        target.tbChooseObject = null;
        target.etChooseObject = null;
        target.ivChooseCancel = null;
        target.lvChooseObject = null;
        target.srChooseObject = null;
        target.tvChooseObject = null;
        target.llChooseDelete = null;
        target.lvChooseSelect = null;
        target.llChooseMask = null;
        target.tvChooseSelected = null;
        target.llChooseSelected = null;
        target.tvChooseDetermine = null;
    }
}
