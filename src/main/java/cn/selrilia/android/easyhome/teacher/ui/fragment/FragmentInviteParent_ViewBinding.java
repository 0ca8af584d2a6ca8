/*
 * Binds FragmentInviteParent's ListView, SmartRefreshLayout and TextView from the root view after
 * the base fragment binding. On unbind it nulls them before the base binding clears its own
 * fields.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentInviteParent_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentInviteParent target;

  public FragmentInviteParent_ViewBinding(FragmentInviteParent target, View source) {
    super(target, source);

    this.target = target;

    target.lvInviteParent = Utils.findRequiredViewAsType(source, R.id.lv_invite_parent, "field 'lvInviteParent'", ListView.class);
    target.srInviteParent = Utils.findRequiredViewAsType(source, R.id.sr_invite_parent, "field 'srInviteParent'", SmartRefreshLayout.class);
    target.tvInviteParent = Utils.findRequiredViewAsType(source, R.id.tv_invite_parent, "field 'tvInviteParent'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentInviteParent target = this.target;
    // Only the first unbind succeeds; after it the fragment's view fields are null, which is why
    // its callbacks check srInviteParent before using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvInviteParent = null;
    target.srInviteParent = null;
    target.tvInviteParent = null;

    super.unbind();
  }
}
