/*
 * Links each @BindView field of ClassZoneChooseChildActivity to its view by resource id, looked up
 * under a given root view or, by default, the window's decor view. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType. unbind nulls every field and can run only once per
 * binding.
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
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassZoneChooseChildActivity_ViewBinding implements Unbinder {
  private ClassZoneChooseChildActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set or the
   * lookups find nothing.
   */
  public ClassZoneChooseChildActivity_ViewBinding(ClassZoneChooseChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneChooseChildActivity_ViewBinding(ClassZoneChooseChildActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.tbChooseChild = Utils.findRequiredViewAsType(source, R.id.tb_choose_child, "field 'tbChooseChild'", BaseTitleBar.class);
    target.lvChooseChild = Utils.findRequiredViewAsType(source, R.id.lv_choose_child, "field 'lvChooseChild'", ListView.class);
    target.tvChooseChild = Utils.findRequiredViewAsType(source, R.id.tv_choose_child, "field 'tvChooseChild'", TextView.class);
    target.srChooseChild = Utils.findRequiredViewAsType(source, R.id.sr_choose_child, "field 'srChooseChild'", SmartRefreshLayout.class);
    target.llSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_select_delete, "field 'llSelectDelete'", LinearLayout.class);
    target.lvSelectChild = Utils.findRequiredViewAsType(source, R.id.lv_select_child, "field 'lvSelectChild'", FixedListView.class);
    target.llSelectMask = Utils.findRequiredViewAsType(source, R.id.ll_select_mask, "field 'llSelectMask'", LinearLayout.class);
    target.tvSelectedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_member_count, "field 'tvSelectedMemberCount'", TextView.class);
    target.llSelectedMember = Utils.findRequiredViewAsType(source, R.id.ll_selected_member, "field 'llSelectedMember'", LinearLayout.class);
    target.tvMuteGroupMemberDetermine = Utils.findRequiredViewAsType(source, R.id.tv_mute_group_member_determine, "field 'tvMuteGroupMemberDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassZoneChooseChildActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references; code that still uses them afterwards must
    // null-check, as the activity does.
    target.tbChooseChild = null;
    target.lvChooseChild = null;
    target.tvChooseChild = null;
    target.srChooseChild = null;
    target.llSelectDelete = null;
    target.lvSelectChild = null;
    target.llSelectMask = null;
    target.tvSelectedMemberCount = null;
    target.llSelectedMember = null;
    target.tvMuteGroupMemberDetermine = null;
  }
}
