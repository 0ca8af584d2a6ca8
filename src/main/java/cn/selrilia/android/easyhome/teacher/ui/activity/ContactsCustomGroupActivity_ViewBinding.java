/*
 * Fills ContactsCustomGroupActivity's five view fields by looking up their ids under a root view,
 * and unbind() sets them back to null. The one-argument constructor uses the window's decor view
 * as that root.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsCustomGroupActivity_ViewBinding implements Unbinder {
  private ContactsCustomGroupActivity target;

  public ContactsCustomGroupActivity_ViewBinding(ContactsCustomGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsCustomGroupActivity_ViewBinding(ContactsCustomGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.tbCustomGroup = Utils.findRequiredViewAsType(source, R.id.tb_custom_group, "field 'tbCustomGroup'", BaseTitleBar.class);
    target.llCustomGroup = Utils.findRequiredViewAsType(source, R.id.ll_custom_group, "field 'llCustomGroup'", LinearLayout.class);
    target.lvCustomGroups = Utils.findRequiredViewAsType(source, R.id.lv_custom_groups, "field 'lvCustomGroups'", ListView.class);
    target.srCustomGroup = Utils.findRequiredViewAsType(source, R.id.sr_custom_group, "field 'srCustomGroup'", SmartRefreshLayout.class);
    target.tvCustomGroup = Utils.findRequiredViewAsType(source, R.id.tv_custom_group, "field 'tvCustomGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsCustomGroupActivity target = this.target;
    // unbind() may succeed only once; clearing target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls the activity's null-checks in getContactsCustomGroupSuccess skip the
    // visibility changes.
    target.tbCustomGroup = null;
    target.llCustomGroup = null;
    target.lvCustomGroups = null;
    target.srCustomGroup = null;
    target.tvCustomGroup = null;
  }
}
