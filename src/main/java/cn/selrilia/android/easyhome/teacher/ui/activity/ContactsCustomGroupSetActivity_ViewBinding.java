/*
 * Links the activity's five @BindView fields to the views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument form
 * searches whatever root it is given. unbind works once: it drops the target and nulls the fields,
 * and a second call throws IllegalStateException.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

public class ContactsCustomGroupSetActivity_ViewBinding implements Unbinder {
  private ContactsCustomGroupSetActivity target;

  public ContactsCustomGroupSetActivity_ViewBinding(ContactsCustomGroupSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsCustomGroupSetActivity_ViewBinding(ContactsCustomGroupSetActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; the quoted field description is
    // used to name the field in the resulting error.
    target.tbCSetName = Utils.findRequiredViewAsType(source, R.id.tb_c_set_name, "field 'tbCSetName'", BaseTitleBar.class);
    target.etCSetName = Utils.findRequiredViewAsType(source, R.id.et_c_set_name, "field 'etCSetName'", EditText.class);
    target.llCSetAdd = Utils.findRequiredViewAsType(source, R.id.ll_c_set_add, "field 'llCSetAdd'", LinearLayout.class);
    target.tvCSetCount = Utils.findRequiredViewAsType(source, R.id.tv_c_set_count, "field 'tvCSetCount'", TextView.class);
    target.lvContactSet = Utils.findRequiredViewAsType(source, R.id.lv_contact_set, "field 'lvContactSet'", FixedListView.class);
  }

  @Override
  public void unbind() {
    ContactsCustomGroupSetActivity target = this.target;
    // Throwing here makes a repeated unbind visible instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCSetName = null;
    target.etCSetName = null;
    target.llCSetAdd = null;
    target.tvCSetCount = null;
    target.lvContactSet = null;
  }
}
