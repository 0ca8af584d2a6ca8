/*
 * Opens one chat from an Intent built by buildConversationIntent. rend() reads the conversation
 * extra, sets up the title bar and places a ConversationFragment in the container, and onResume
 * refreshes the title. The right button opens a user details screen for single chats or
 * ConversationInfoActivity for other types, and a RESULT_OK from it closes the chat.
 * ConversationFragment calls bindVoiceInput to route the screen's voice input into its text box.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The chat screen of the "conversation" extra: the other side's or the group's name as title, the
 * details behind the right button, and the chat below.
 */
public class ConversationActivity extends BaseModuleActivity {
    BaseTitleBar tbContainer;
    FrameLayout containerFrameLayout;

    /**
     * Request code for the details screen; onActivityResult matches on it.
     */
    private static final int REQUEST_INFO = 100;
    private Conversation conversation;

    public static Intent buildConversationIntent(Context context, Conversation.ConversationType type, String target, int line) {
        Intent intent = new Intent(context, ConversationActivity.class);
        // The line argument is stored in the Conversation unchanged.
        intent.putExtra("conversation", new Conversation(type, target, line));
        return intent;
    }

    @Override
    public void rend() {
        super.rend();
        conversation = getIntent().getParcelableExtra("conversation");
        // Without a conversation nothing can be shown, so the screen closes before touching the
        // title bar or adding the fragment.
        if (conversation == null) {
            finish();
            return;
        }
        tbContainer.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbContainer.setLeftOnclick(v -> finish());
        tbContainer.setRightTitleImage(R.mipmap.icon_title_more_1, 20, 20, v -> showConversationInfo());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, ConversationFragment.newInstance(conversation))
                .commit();
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than once in rend() picks up changes made on the details screen,
        // such as a new group name or member count. The null check skips the title when no
        // conversation was found.
        super.onResume();
        if (conversation != null) {
            tbContainer.setCenterTitle(title());
        }
    }

    private String title() {
        ChatManager chatManager = ChatManager.Instance();
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = chatManager.getGroupInfo(conversation.target, false);
            // A group gives its name with the member count, e.g. "Class 2(35)"; without group info
            // the fixed group-chat label is used.
            return groupInfo == null ? "群聊" : groupInfo.name + "(" + groupInfo.memberCount + ")";
        }
        UserInfo userInfo = chatManager.getUserInfo(conversation.target, false);
        // A one-to-one chat uses the user's display name, falling back to the raw target id when
        // no user info is at hand.
        return userInfo == null ? conversation.target : chatManager.getUserDisplayName(userInfo);
    }

    private void showConversationInfo() {
        Intent intent;
        // Single chats go to the app's user details screen, which takes the user id under
        // "userucid". Groups, channels and chat rooms go to ConversationInfoActivity with the
        // whole conversation.
        if (conversation.type == Conversation.ConversationType.Single) {
            intent = new Intent(this, ConversationUserInfoActivity.class);
            intent.putExtra("userucid", conversation.target);
        } else {
            intent = new Intent(this, ConversationInfoActivity.class);
            intent.putExtra("conversation", conversation);
        }
        startActivityForResult(intent, REQUEST_INFO);
    }

    /** The info screen answers RESULT_OK when the user left the group. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INFO && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Speech recognised by the screen's voice input goes into editText; holding talkButton records
     * like the voice button of the screen.
     */
    void bindVoiceInput(EditText editText, View talkButton) {
        editText.setOnFocusChangeListener(editFocusChangeListener);
        talkButton.setOnTouchListener((v, event) -> {
            // Remembers which text box should receive recognised speech before the touch is passed
            // on.
            outputEdit = editText;
            // The touch is forwarded to bt_record_voice, so holding the talk button behaves like
            // holding that button. The event counts as handled only when bt_record_voice exists
            // and consumes it.
            return bt_record_voice != null && bt_record_voice.dispatchTouchEvent(event);
        });
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        // ConversationInfoActivity reuses this layout for its own container.
        return R.layout.activity_conversation;
    }
}
