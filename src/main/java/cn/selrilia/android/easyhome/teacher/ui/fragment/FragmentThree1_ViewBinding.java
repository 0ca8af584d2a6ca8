/*
 * Connects FragmentThree1's grid, refresh layout and title text fields to views in the inflated
 * layout, and clears those fields again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentThree1_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentThree1 target;

  public FragmentThree1_ViewBinding(FragmentThree1 target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: it throws, naming the field, if the id is absent from the layout or
    // the view has another type.
    target.gvFragmentThree1 = Utils.findRequiredViewAsType(source, R.id.gv_fragment_three1, "field 'gvFragmentThree1'", GridView.class);
    target.srFragmentThree1 = Utils.findRequiredViewAsType(source, R.id.sr_fragment_three1, "field 'srFragmentThree1'", SmartRefreshLayout.class);
    target.tvFragmentThree = Utils.findRequiredViewAsType(source, R.id.tv_fragment_three, "field 'tvFragmentThree'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentThree1 target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvFragmentThree1 = null;
    target.srFragmentThree1 = null;
    target.tvFragmentThree = null;

    // The parent's bindings are released after this class's own fields have been cleared.
    super.unbind();
  }
}
