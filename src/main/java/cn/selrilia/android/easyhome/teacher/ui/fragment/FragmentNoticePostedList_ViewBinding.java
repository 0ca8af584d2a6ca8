/*
 * Connects FragmentNoticePostedList's four view fields to views in its inflated layout, including
 * the grid and refresh layout, and clears them on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentNoticePostedList_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentNoticePostedList target;

  public FragmentNoticePostedList_ViewBinding(FragmentNoticePostedList target, View source) {
    super(target, source);

    this.target = target;

    // The notice list id is cast to GridView; findRequiredViewAsType throws if any of these ids is
    // missing or has another type.
    target.lvNoticeList = Utils.findRequiredViewAsType(source, R.id.lv_notice_list, "field 'lvNoticeList'", GridView.class);
    target.srNoticeList = Utils.findRequiredViewAsType(source, R.id.sr_notice_list, "field 'srNoticeList'", SmartRefreshLayout.class);
    target.tvNoticeList = Utils.findRequiredViewAsType(source, R.id.tv_notice_list, "field 'tvNoticeList'", TextView.class);
    target.llNoticeList = Utils.findRequiredViewAsType(source, R.id.ll_notice_list, "field 'llNoticeList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentNoticePostedList target = this.target;
    // Unbinding twice throws, since the target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why the fragment null-checks the refresh layout in its callbacks
    // before using it.
    target.lvNoticeList = null;
    target.srNoticeList = null;
    target.tvNoticeList = null;
    target.llNoticeList = null;

    super.unbind();
  }
}
