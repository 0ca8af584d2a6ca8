/*
 * Chooses a details screen by conversation type: a group, channel or chat room each gets its own
 * title and fragment in the container. Any other type, including one-to-one chats, closes the
 * screen at once, as does a missing conversation extra.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.Conversation;

/**
 * The details and settings of the group, chat room or channel conversation of the "conversation"
 * extra.
 */
public class ConversationInfoActivity extends BaseModuleActivity {
    BaseTitleBar tbContainer;
    FrameLayout containerFrameLayout;

    @Override
    public void rend() {
        super.rend();
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        if (conversation == null) {
            finish();
            return;
        }
        tbContainer.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbContainer.setLeftOnclick(v -> finish());
        Fragment fragment;
        switch (conversation.type) {
            case Group:
                tbContainer.setCenterTitle("群聊信息");
                fragment = GroupConversationInfoFragment.newInstance(conversation);
                break;
            case Channel:
                tbContainer.setCenterTitle("频道信息");
                fragment = ChannelConversationInfoFragment.newInstance(conversation);
                break;
            case ChatRoom:
                tbContainer.setCenterTitle("聊天室信息");
                // The chat room fragment is created without the conversation.
                fragment = new ChatRoomConversationInfoFragment();
                break;
            default:
                finish();
                return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, fragment).commit();
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        // Reuses the chat screen's layout, which supplies the title bar and the
        // containerFrameLayout that the fragment replaces.
        return R.layout.activity_conversation;
    }
}
