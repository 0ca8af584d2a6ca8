/*
 * Shows the group manager list screen: it sets up the title bar and places a
 * GroupManagerListFragment, built from the GroupInfo passed in the launching intent, into its
 * frame. Of the lifecycle hooks it overrides, only rend adds behaviour. The others defer to the
 * base class, and post does nothing.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/**
 * 群管理员界面
 */
public class GroupManagerListActivity extends BaseModuleActivity {

    @BindView(R.id.tb_group_public)
    BaseTitleBar tbGroupPublic;

    @BindView(R.id.fl_group_public)
    FrameLayout flGroupPublic;

    /**
     * Only the title bar's left item is handled, and it closes the screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left: {
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        tbGroupPublic.setCenterTitle("群管理员");
        tbGroupPublic.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbGroupPublic.setLeftOnclick(onClickListener);
        // Read under the "groupInfo" key and handed as is to the fragment, so a missing extra
        // reaches newInstance as null.
        GroupInfo groupInfo = this.getIntent().getParcelableExtra("groupInfo");
        // replace swaps out any fragment already in the frame rather than stacking another one on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_group_public, GroupManagerListFragment.newInstance(groupInfo)).commit();

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_group_public_activity;
    }
}
