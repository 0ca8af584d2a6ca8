/*
 * Hosts the group management screen. rend sets up the title bar and puts a GroupManageFragment
 * built from the "groupInfo" Intent extra into the frame container, replacing whatever it held.
 * The left title action finishes the activity.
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

public class GroupManageActivity extends BaseModuleActivity {
    @BindView(R.id.tb_group_public)
    BaseTitleBar tbGroupPublic;

    /**
     * 群公用的 Fragment 显示控制的容器
     */
    @BindView(R.id.fl_group_public)
    FrameLayout flGroupPublic;

    @Override
    public void prev(Bundle arg0) {
        super.prev(arg0);
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Replacing the listener after rend does not reach the title bar, which keeps the instance it
     * was given there.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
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
        tbGroupPublic.setCenterTitle("群管理");
        tbGroupPublic.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbGroupPublic.setLeftOnclick(onClickListener);
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        // replace puts a new fragment in the container each time rend runs. groupInfo is passed as
        // read, so it is null when the extra is missing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_group_public, GroupManageFragment.newInstance(groupInfo)).commit();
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

    /**
     * Handles only the left title view; clicks from any other view id fall through and do nothing.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    };
}
