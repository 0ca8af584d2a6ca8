/*
 * Shows the member permission screen for one group: rend sets the title bar's centre text and back
 * icon, routes the back button to finish, then reads the GroupInfo extra from the launching intent
 * and puts a GroupMemberPermissionFragment built from it into the frame container.
 * GroupMemberPermissionActivity_ViewBinding fills the two view fields. The other lifecycle hooks
 * only pass through to the base class, and post does nothing.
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

public class GroupMemberPermissionActivity extends BaseModuleActivity {

    @BindView(R.id.tb_group_public)
    BaseTitleBar tbGroupPublic;
    @BindView(R.id.fl_group_public)
    FrameLayout flGroupPublic;

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_group_public_activity;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    /**
     * Only a click from the title bar's left view closes the screen; clicks from any other id are
     * ignored.
     */
    private View.OnClickListener onClickListener = v -> {
        int i = v.getId();
        if (i == R.id.tv_title_left) {
            finish();
        }
    };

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
        tbGroupPublic.setCenterTitle("成员权限");
        tbGroupPublic.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbGroupPublic.setLeftOnclick(onClickListener);

        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");

        // Replace swaps out any fragment already in the container, so only one permission fragment
        // sits in it at a time.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_group_public, GroupMemberPermissionFragment.newInstance(groupInfo))
                .commit();
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
