/*
 * Wires the six view fields of ProfileUserFunctionSettingActivity to views looked up by id in a
 * root view, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails if a view is absent or has another type. unbind drops
 * the activity reference first, so a second call throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileUserFunctionSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private ProfileUserFunctionSettingActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set before this runs.
     */
    public ProfileUserFunctionSettingActivity_ViewBinding(ProfileUserFunctionSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileUserFunctionSettingActivity_ViewBinding(ProfileUserFunctionSettingActivity target, View source) {
        this.target = target;

        target.tbFunctionSetting = Utils.findRequiredViewAsType(source, R.id.tb_function_setting, "field 'tbFunctionSetting'", BaseTitleBar.class);
        target.ivFunsetIcon = Utils.findRequiredViewAsType(source, R.id.iv_funset_icon, "field 'ivFunsetIcon'", ImageView.class);
        target.tvFunsetName = Utils.findRequiredViewAsType(source, R.id.tv_funset_name, "field 'tvFunsetName'", TextView.class);
        target.tvFunsetContent = Utils.findRequiredViewAsType(source, R.id.tv_funset_content, "field 'tvFunsetContent'", TextView.class);
        target.tvFunsetOp = Utils.findRequiredViewAsType(source, R.id.tv_funset_op, "field 'tvFunsetOp'", TextView.class);
        target.llFunsetOp = Utils.findRequiredViewAsType(source, R.id.ll_funset_op, "field 'llFunsetOp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProfileUserFunctionSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbFunctionSetting = null;
        target.ivFunsetIcon = null;
        target.tvFunsetName = null;
        target.tvFunsetContent = null;
        target.tvFunsetOp = null;
        target.llFunsetOp = null;
    }
}
