/*
 * Runs the forward flow end to end under Robolectric. The signed-in account receives two text
 * messages, opens the single chat with uc1001 and long-presses its newest row. It picks the
 * forward action, chooses a target in the forward screen and confirms. Each screen is built from
 * the Intent the previous one recorded through getNextStartedActivity, so the steps only work in
 * this order. The outcome is read back from ChatManager rather than from the UI.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.forward;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: a message of one chat is forwarded, from its actions, to another recent chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ForwardActivityTest {

    @Test
    public void aMessageIsForwardedToAnotherChat() throws Exception {
        // Signs in by phone number and shows the conversation tab. The final assertion expects the
        // forwarded copy to be sent as uc1002, so this account is taken to be that user.
        ChatSession.conversationTab("13800000002");
        Conversation toMe = new Conversation(Conversation.ConversationType.Single, "uc1002", 0);
        // receiveMessage takes the sender first. Both messages go to the same conversation keyed
        // by uc1002, and the second one carries the text that must later arrive in the target
        // chat.
        ChatManager.Instance().receiveMessage("uc1006", toMe, new TextMessageContent("老师好"));
        ChatManager.Instance().receiveMessage("uc1001", toMe, new TextMessageContent("周一升旗"));
        // The forward target's conversation. It is only read after the forward, to find the copied
        // message.
        Conversation withZhao = new Conversation(Conversation.ConversationType.Single, "uc1006", 0);

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.buildConversationIntent(
                RuntimeEnvironment.getApplication(), Conversation.ConversationType.Single, "uc1001", 0)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        waitFor(() -> messages.getChildCount() > 0);
        // The last bound child of the RecyclerView is taken as the newest message. The message
        // list loads asynchronously, hence the wait on the line above.
        messages.getChildAt(messages.getChildCount() - 1).performLongClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < actions.getCount(); i++) {
            // The action is matched by its label instead of a fixed position, so the order of
            // items in the dialog does not matter. If no label matches, no forward screen is
            // started and the next line has no Intent to build from.
            if ("转发".equals(actions.getItemAtPosition(i))) actions.performItemClick(null, i, 0);
        }
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView targets = forward.findViewById(R.id.recyclerView);
        // The loop below starts at 1 and skips row 0, so more than one row must be bound before
        // any target can be matched.
        waitFor(() -> targets.getChildCount() > 1);
        for (int i = 1; i < targets.getChildCount(); i++) {
            // contentEquals is used because getText returns a CharSequence, not a String. Every
            // row whose name matches is clicked.
            if ("赵敏".contentEquals(((TextView) targets.getChildAt(i).findViewById(R.id.nameTextView)).getText())) targets.getChildAt(i).performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 发送
        // Polls until the single message fetched from the target conversation carries the
        // forwarded text.
        waitFor(() -> {
            List<Message> m = ChatManager.Instance().getMessages(withZhao, 0, 1);
            return "周一升旗".equals(((TextMessageContent) m.get(0).content).getContent());
        });
        // The copy must be sent by the signed-in account, not by uc1001, who wrote the original.
        assertEquals("uc1002", ChatManager.Instance().getMessages(withZhao, 0, 1).get(0).sender);
    }
}
