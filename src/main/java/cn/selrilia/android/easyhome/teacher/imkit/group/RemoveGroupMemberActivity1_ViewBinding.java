/*
 * Connects each @BindView field of RemoveGroupMemberActivity1 to its view by resource id, and
 * clears those fields on unbind. The one-argument constructor searches the activity's decor view,
 * while the two-argument one searches any given root. findRequiredViewAsType fails if an id is
 * missing or the view has the wrong type. Bindings can be cleared only once.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemoveGroupMemberActivity1_ViewBinding implements Unbinder {
  private RemoveGroupMemberActivity1 target;

  public RemoveGroupMemberActivity1_ViewBinding(RemoveGroupMemberActivity1 target) {
    // Uses the whole window hierarchy as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveGroupMemberActivity1_ViewBinding(RemoveGroupMemberActivity1 target, View source) {
    this.target = target;

    target.tbDelMember = Utils.findRequiredViewAsType(source, R.id.tb_del_member, "field 'tbDelMember'", BaseTitleBar.class);
    target.etDelMember = Utils.findRequiredViewAsType(source, R.id.et_del_member, "field 'etDelMember'", EditText.class);
    target.ivDelMemberCancel = Utils.findRequiredViewAsType(source, R.id.iv_del_member_cancel, "field 'ivDelMemberCancel'", ImageView.class);
    target.lvDelMember = Utils.findRequiredViewAsType(source, R.id.lv_del_member, "field 'lvDelMember'", ListView.class);
    target.srDelMember = Utils.findRequiredViewAsType(source, R.id.sr_del_member, "field 'srDelMember'", SmartRefreshLayout.class);
    target.tvDelMember = Utils.findRequiredViewAsType(source, R.id.tv_del_member, "field 'tvDelMember'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoveGroupMemberActivity1 target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tbDelMember = null;
    target.etDelMember = null;
    target.ivDelMemberCancel = null;
    target.lvDelMember = null;
    target.srDelMember = null;
    target.tvDelMember = null;
  }
}
