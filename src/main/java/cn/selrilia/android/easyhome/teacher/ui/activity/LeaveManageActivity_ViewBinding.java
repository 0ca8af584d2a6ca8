/*
 * Binds the leave list screen's title bar, list, refresh layout and text view onto
 * LeaveManageActivity fields, looking each one up by id and type under a root view. unbind later
 * nulls those fields and forgets the target, so it can run only once.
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

public class LeaveManageActivity_ViewBinding implements Unbinder {
  private LeaveManageActivity target;

  public LeaveManageActivity_ViewBinding(LeaveManageActivity target) {
    // The decor view is used as the root, so the ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveManageActivity_ViewBinding(LeaveManageActivity target, View source) {
    this.target = target;

    target.tbManageLeave = Utils.findRequiredViewAsType(source, R.id.tb_manage_leave, "field 'tbManageLeave'", BaseTitleBar.class);
    target.lvManageLeave = Utils.findRequiredViewAsType(source, R.id.lv_manage_leave, "field 'lvManageLeave'", ListView.class);
    target.srManageLeave = Utils.findRequiredViewAsType(source, R.id.sr_manage_leave, "field 'srManageLeave'", SmartRefreshLayout.class);
    target.tvManageLeave = Utils.findRequiredViewAsType(source, R.id.tv_manage_leave, "field 'tvManageLeave'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveManageActivity target = this.target;
    // A cleared target means unbind already ran, and a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tbManageLeave = null;
    target.lvManageLeave = null;
    target.srManageLeave = null;
    target.tvManageLeave = null;
  }
}
