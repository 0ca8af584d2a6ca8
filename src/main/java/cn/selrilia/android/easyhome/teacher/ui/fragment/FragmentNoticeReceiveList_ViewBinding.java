/*
 * Connects the four view fields of FragmentNoticeReceiveList to views in the inflated layout and
 * clears them again on unbind. Binding happens in the constructor after the base class has bound
 * its own views. Unbind clears this class's fields before the base class's, and a second unbind
 * fails.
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

public class FragmentNoticeReceiveList_ViewBinding extends BaseModuleFragment_ViewBinding {
	private FragmentNoticeReceiveList target;

	public FragmentNoticeReceiveList_ViewBinding(FragmentNoticeReceiveList target, View source) {
		super(target, source);

		this.target = target;

		// Each lookup throws if the view id is missing or the view has a different type, and the
		// quoted field name appears in the message.
		target.lvNoticeList = Utils.findRequiredViewAsType(source, R.id.lv_notice_list, "field 'lvNoticeList'", GridView.class);
		target.srNoticeList = Utils.findRequiredViewAsType(source, R.id.sr_notice_list, "field 'srNoticeList'", SmartRefreshLayout.class);
		target.tvNoticeList = Utils.findRequiredViewAsType(source, R.id.tv_notice_list, "field 'tvNoticeList'", TextView.class);
		target.llNoticeList = Utils.findRequiredViewAsType(source, R.id.ll_notice_list, "field 'llNoticeList'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		FragmentNoticeReceiveList target = this.target;
		// target is nulled on the first unbind, so calling unbind twice throws
		// IllegalStateException instead of silently succeeding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The fragment's null checks on srNoticeList depend on these fields being nulled when a
		// presenter callback arrives late.
		target.lvNoticeList = null;
		target.srNoticeList = null;
		target.tvNoticeList = null;
		target.llNoticeList = null;

		super.unbind();
	}
}
