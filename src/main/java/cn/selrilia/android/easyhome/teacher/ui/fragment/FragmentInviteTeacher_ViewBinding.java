/*
 * Connects FragmentInviteTeacher's three view fields to views in its inflated layout, and clears
 * them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentInviteTeacher_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentInviteTeacher target;

  public FragmentInviteTeacher_ViewBinding(FragmentInviteTeacher target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three.
    target.lvInviteTeacher = Utils.findRequiredViewAsType(source, R.id.lv_invite_teacher, "field 'lvInviteTeacher'", ListView.class);
    target.srInviteTeacher = Utils.findRequiredViewAsType(source, R.id.sr_invite_teacher, "field 'srInviteTeacher'", SmartRefreshLayout.class);
    target.tvInviteTeacher = Utils.findRequiredViewAsType(source, R.id.tv_invite_teacher, "field 'tvInviteTeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentInviteTeacher target = this.target;
    // A second unbind throws, because the target reference is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these fields are null, which is why the fragment's callbacks null-check the
    // refresh layout.
    target.lvInviteTeacher = null;
    target.srInviteTeacher = null;
    target.tvInviteTeacher = null;

    super.unbind();
  }
}
