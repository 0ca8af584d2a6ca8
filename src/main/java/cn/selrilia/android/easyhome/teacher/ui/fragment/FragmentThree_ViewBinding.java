/*
 * Connects FragmentThree's separator, avatar, settings and add icons, the recycler list, the
 * refresh layout and two text views to views in the inflated layout. The constructor assigns all
 * eight fields, and unbind clears the same eight and then lets the parent release its own
 * bindings.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentThree_ViewBinding extends BaseModuleFragment_ViewBinding {
    private FragmentThree target;

    public FragmentThree_ViewBinding(FragmentThree target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required, so a layout without one of these ids, or with a view of a
        // different type, fails here with an exception that names the field.
        target.ivSep = Utils.findRequiredViewAsType(source, R.id.iv_sep, "field 'ivSep'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivFunSet = Utils.findRequiredViewAsType(source, R.id.iv_fun_set, "field 'ivFunSet'", ImageView.class);//设置图标
        target.ivFunAdd = Utils.findRequiredViewAsType(source, R.id.iv_fun_add, "field 'ivFunAdd'", ImageView.class);
        target.rcFragmentThree = Utils.findRequiredViewAsType(source, R.id.rc_fragment_three, "field 'rcFragmentThree'", RecyclerView.class);
        target.srFragmentThree = Utils.findRequiredViewAsType(source, R.id.sr_fragment_three, "field 'srFragmentThree'", SmartRefreshLayout.class);
        target.tvFragmentThree = Utils.findRequiredViewAsType(source, R.id.tv_fragment_three, "field 'tvFragmentThree'", TextView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView .class);
    }

    @Override
    public void unbind() {
        FragmentThree target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSep = null;
        target.ivAvatar = null;
        target.ivFunSet = null;
        target.ivFunAdd = null;
        target.rcFragmentThree = null;
        target.srFragmentThree = null;
        target.tvFragmentThree = null;
        target.tvAvatar = null;

        // Runs after this class's fields are nulled, so the parent's bindings are released last.
        super.unbind();
    }
}
