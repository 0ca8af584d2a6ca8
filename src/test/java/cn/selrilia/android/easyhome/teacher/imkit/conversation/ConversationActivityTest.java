package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListFragment;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: another user's message shows in the conversation tab with its sender and unread count; the chat opens and sends typed text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ConversationActivityTest {

    @Test
    public void aReceivedMessageIsListedAndAnswered() throws Exception {
        ConversationListFragment tab = ChatSession.conversationTab("13800000002");
        Conversation toMe = new Conversation(Conversation.ConversationType.Single, "uc1002", 0);
        ChatManager.Instance().receiveMessage("uc1003", toMe, new TextMessageContent("明天开会"));

        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0
                && "明天开会".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.contentTextView)).getText()));
        View row = list.getChildAt(0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unreadCountTextView)).getText().toString());

        row.performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.tv_title_content)).getText().toString());

        Conversation withZhang = new Conversation(Conversation.ConversationType.Single, "uc1003", 0);
        EditText text = chat.findViewById(R.id.editText);
        text.setText("   ");
        chat.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one click a frame
        text.setText("好的");
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> last(withZhang).contains("好的"));
        List<Message> messages = ChatManager.Instance().getMessages(withZhang, 0, 10);
        assertEquals(2, messages.size());
        assertEquals("uc1002", messages.get(messages.size() - 1).sender);
    }

    private static String last(Conversation c) {
        List<Message> m = ChatManager.Instance().getMessages(c, 0, 10);
        return m.isEmpty() ? "" : ((TextMessageContent) m.get(m.size() - 1).content).getContent();
    }
}
