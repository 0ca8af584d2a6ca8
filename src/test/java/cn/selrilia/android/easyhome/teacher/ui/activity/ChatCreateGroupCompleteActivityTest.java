/*
 * Creates a group from the conversation tab's "+" popup. The all-teachers entry and the first
 * parent of the first student in one class are picked and confirmed. The group is named on a
 * separate screen, then created, and its chat opens. The name screen's result is handed to the
 * completion screen by hand, and the delayed chat launch is reached by advancing the main looper
 * clock. The outcome is checked in ChatManager, which must hold three members, and in the chat
 * title, which joins the name and the count.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListFragment;
import cn.selrilia.android.easyhome.teacher.imkit.group.SetGroupNameActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Job 7: from the conversation tab's "+" menu, a group of three is picked, named and created, and its chat opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ChatCreateGroupCompleteActivityTest {

    @Test
    public void aGroupOfThreeIsCreatedNamedAndOpened() throws Exception {
        ConversationListFragment tab = ChatSession.conversationTab("13800000002");
        tab.getView().findViewById(R.id.iv_right).performClick();
        // The popup appears asynchronously, so the code polls until Robolectric records it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lv_pop_list);
        ScreenSession.later();
        // The first popup item starts a group chat. The click passes row 0's view, position 0 and
        // id 0.
        items.performItemClick(items.getChildAt(0), 0, 0); // 发起群聊
        Intent pick = shadowOf(tab.getActivity()).getNextStartedActivity();
        ChatCreateConversationActivity picker = Robolectric.buildActivity(ChatCreateConversationActivity.class, pick).setup().get();

        ListView groups = picker.findViewById(R.id.lv_select_contacts);
        // More than one group row is needed, covering the all-teachers entry and at least one
        // class.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 1);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            SchoolContacts.GroupContacts g = (SchoolContacts.GroupContacts) groups.getAdapter().getItem(i);
            View row = groups.getAdapter().getView(i, null, groups);
            // A group id of -1 marks the all-teachers entry; its row-level toggle selects every
            // teacher in it.
            if (g.getGroupId() == -1) {
                row.findViewById(R.id.ll_group_select).performClick(); // all teachers: 李华 and me
            } else if ("中一班".equals(g.getGroupName())) {
                // The class row holds a list of students, and each student row holds a list of
                // parents. Position 0 is inflated at each level.
                View student = row(row.findViewById(R.id.lv_group_item), 0); // 刘小军
                row(student.findViewById(R.id.lv_c_group_parents), 0).findViewById(R.id.ll_p_group_select).performClick();
            }
        }
        picker.findViewById(R.id.tv_choose_determine).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        ChatCreateGroupCompleteActivity complete = Robolectric.buildActivity(ChatCreateGroupCompleteActivity.class, next).setup().get();

        complete.findViewById(R.id.ll_create_group_name).performClick();
        Intent rename = shadowOf(complete).getNextStartedActivity();
        SetGroupNameActivity naming = Robolectric.buildActivity(SetGroupNameActivity.class, rename).setup().get();
        ((EditText) naming.findViewById(R.id.nameEditText)).setText("教研小组");
        naming.findViewById(R.id.tv_title_right).performClick();
        // The name screen must set RESULT_OK when its done view is clicked.
        assertEquals(Activity.RESULT_OK, shadowOf(naming).getResultCode());
        // The name result is delivered to the completion screen by hand, which must then show the
        // new name.
        shadowOf(complete).receiveResult(rename, Activity.RESULT_OK, shadowOf(naming).getResultIntent());
        assertEquals("教研小组", ((TextView) complete.findViewById(R.id.tv_create_group_name)).getText().toString());

        complete.findViewById(R.id.bt_crate_group_complete).performClick();
        waitFor(() -> {
            // Each poll advances the main looper by one second. peekNextStartedActivity leaves the
            // Intent queued for the next line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen waits a second before it opens the chat
            return shadowOf(complete).peekNextStartedActivity() != null;
        });
        Intent chat = shadowOf(complete).getNextStartedActivity();
        Conversation group = chat.getParcelableExtra("conversation");
        // The picked teachers and parent make three members. The group id comes from the
        // Conversation extra of the chat Intent.
        assertEquals(3, ChatManager.Instance().getGroupMembers(group.target, false).size());
        ConversationActivity opened = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The title joins the group name and the member count, e.g. "教研小组(3)" for three members.
        assertEquals("教研小组(3)", ((TextView) opened.findViewById(R.id.tv_title_content)).getText().toString());
    }

    private static View row(ListView list, int position) {
        // Builds a detached view for one position through the adapter with a null convertView.
        // Clicks on it use the listeners the adapter set while binding.
        ListAdapter a = list.getAdapter();
        return a.getView(position, null, list);
    }
}
