/*
 * Hosts FragmentPickConversationUser in the v_content container of its layout, and all user
 * picking is left to that fragment.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentPickConversationUser;

/**
 * @Description 选择用户进行会话的类
 */

public class PickConversationUserActivity extends BaseModuleActivity implements TeacherConfig {
    private FragmentPickConversationUser fragmentPickConversationUser;

    @Override
    public void rend() {
        super.rend();

        // The null check reuses one fragment instance, but each rend call still commits a new add
        // transaction.
        if (fragmentPickConversationUser == null) {
            fragmentPickConversationUser = new FragmentPickConversationUser();
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.v_content, fragmentPickConversationUser).commit();
    }

    @Override
    public void post() {

    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_pick_conversation_user;
    }
}
