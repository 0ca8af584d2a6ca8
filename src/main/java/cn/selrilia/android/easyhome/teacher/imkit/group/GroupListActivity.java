/*
 * Hosts GroupListFragment in the container under a title bar whose back button finishes the
 * screen. It reuses the activity_conversation layout, and post does nothing.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.widget.FrameLayout;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/**
 * The screen of the user's saved group chats.
 */
public class GroupListActivity extends BaseModuleActivity {
    BaseTitleBar tbContainer;
    FrameLayout containerFrameLayout;

    @Override
    public void rend() {
        super.rend();
        tbContainer.setCenterTitle("我的群组");
        tbContainer.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbContainer.setLeftOnclick(v -> finish());
        // replace runs on each rend call and swaps in a new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, new GroupListFragment()).commit();
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_conversation;
    }
}
