/*
 * Opens the details of a two-person group directly through an Intent carrying the Conversation,
 * waits for the member grid, and taps the cell of uc1001. That opens the member's details, whose
 * name must load. The report screen is then opened from the same details screen; a submitted text
 * must finish it and show a confirmation toast.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationInfoActivity;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 10: a group member's details open from the group's details, and a report on the chat is stored and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ChatContentComplaintActivityTest {

    @Test
    public void aParticipantShowsAndAReportIsStored() throws Exception {
        ChatSession.conversationTab("13800000002");
        // Creates a group of uc1002 and uc1001 and returns its id.
        String gid = ChatSession.group("中一班", "uc1002", "uc1001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConversationInfoActivity.class)
                .putExtra("conversation", new Conversation(Conversation.ConversationType.Group, gid, 0));
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, open).setup().get();

        GridView members = info.findViewById(R.id.gv_member);
        // Two members plus the extra cells. More than two cells means the member cells are bound.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 2);
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            // Clicks every cell whose uid matches; the cast assumes the item is a UserInfo.
            if ("uc1001".equals(((UserInfo) members.getAdapter().getItem(i)).uid)) members.performItemClick(null, i, 0);
        }
        ConversationUserInfoActivity member = Robolectric.buildActivity(ConversationUserInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        TextView name = member.findViewById(R.id.tv_name);
        // The member's name loads asynchronously, so the code waits for non-empty text before
        // comparing.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("李华", name.getText().toString());

        // The details screen is still usable after starting the member screen, so the report entry
        // is clicked on it directly.
        info.findViewById(R.id.groupMemberReport).performClick();
        ChatContentComplaintActivity report = Robolectric.buildActivity(ChatContentComplaintActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.et_chat_complaint)).setText("群里发广告");
        report.findViewById(R.id.bt_chat_complaint).performClick();
        // Finishing marks a stored report; the toast text confirms the submission.
        waitFor(report::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }
}
