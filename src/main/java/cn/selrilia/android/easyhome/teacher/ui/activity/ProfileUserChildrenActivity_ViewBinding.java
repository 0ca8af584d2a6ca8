/*
 * Binds the title bar, ListView and SmartRefreshLayout fields of ProfileUserChildrenActivity to
 * their layout views and clears them on unbind, following ButterKnife's Unbinder interface. Each
 * lookup throws if the id is missing or the view has another type, so the layout must contain all
 * three.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProfileUserChildrenActivity_ViewBinding implements Unbinder {
    private ProfileUserChildrenActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be in place.
     */
    public ProfileUserChildrenActivity_ViewBinding(ProfileUserChildrenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileUserChildrenActivity_ViewBinding(ProfileUserChildrenActivity target, View source) {
        this.target = target;

        target.tbProfileChildren = Utils.findRequiredViewAsType(source, R.id.tb_profile_children, "field 'tbProfileChildren'", BaseTitleBar.class);
        target.lvProfileChildren = Utils.findRequiredViewAsType(source, R.id.lv_profile_children, "field 'lvProfileChildren'", ListView.class);
        target.srProfileChildren = Utils.findRequiredViewAsType(source, R.id.sr_profile_children, "field 'srProfileChildren'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ProfileUserChildrenActivity target = this.target;
        // Guards against a second unbind; target is cleared before the fields, so the guard trips
        // on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbProfileChildren = null;
        target.lvProfileChildren = null;
        target.srProfileChildren = null;
    }
}
