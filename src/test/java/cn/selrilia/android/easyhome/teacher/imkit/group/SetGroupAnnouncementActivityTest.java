/*
 * Covers two group flows. The owner publishes an announcement and removes a member. Then a manager
 * is added and removed again, the group and one member are muted, private chat is switched, and a
 * message with a mention is sent. Every click starts an Activity, and the next screen is built
 * from the Intent Robolectric recorded, so the screens must be visited in order. Results are
 * checked against server state through ScreenSession.get, or through ChatManager, with waitFor
 * polling until the asynchronous work lands. The pick helper selects list rows by uid.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession;

import cn.selrilia.android.easyhome.teacher.imkit.conversation.mention.MentionGroupMemberActivity1;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.AddGroupManagerActivity1;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.DelGroupManagerActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.GroupManageActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.GroupManagerListActivity1;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.GroupMemberPermissionActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.GroupMuteActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.manage.MuteGroupMemberActivity1;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 8: the group's owner publishes an announcement from the group's details and removes a member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class SetGroupAnnouncementActivityTest {

    @Test
    public void anAnnouncementIsStoredAndAMemberRemoved() throws Exception {
        // Signs in and shows the conversation tab. ChatSession.group creates a group with the
        // listed uids and returns its id, which every later Intent and lookup uses.
        ChatSession.conversationTab("13800000002");
        String gid = ChatSession.group("中一班家长", "uc1002", "uc1001", "uc1005");
        Intent open = ConversationActivity.buildConversationIntent(RuntimeEnvironment.getApplication(), Conversation.ConversationType.Group, gid, 0);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // The title's right-hand view opens the conversation details screen. That screen stays
        // alive and is used again for the member grid.
        chat.findViewById(R.id.tv_title_right).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        info.findViewById(R.id.groupNoticeLinearLayout).performClick();
        SetGroupAnnouncementActivity notice = Robolectric.buildActivity(SetGroupAnnouncementActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The same title view first switches the screen into editing and later saves. It is
        // therefore clicked twice, with the text set in between.
        notice.findViewById(R.id.tv_title_right).performClick(); // 编辑
        ((EditText) notice.findViewById(R.id.announcementEditText)).setText("周五下午开家长会");
        notice.findViewById(R.id.tv_title_right).performClick(); // 完成
        // Finishing marks the save as done. The stored announcement is then read from the server
        // path keyed by the group id.
        waitFor(notice::isFinishing);
        assertEquals("周五下午开家长会", ScreenSession.get("/wfim/group/inform/" + gid).get("content").getAsString());

        GridView members = info.findViewById(R.id.gv_member);
        // Five cells are expected: three members plus the add and remove entries, which makes
        // position 4 the remove cell.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 5); // three members, add, remove
        members.performItemClick(null, 4, 0);
        RemoveGroupMemberActivity1 remove = Robolectric.buildActivity(RemoveGroupMemberActivity1.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView candidates = remove.findViewById(R.id.lv_del_member);
        // All three members are offered as candidates, and the loop bounds below are fixed at 3 to
        // match.
        waitFor(() -> candidates.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            if ("uc1005".equals(((UserInfo) candidates.getAdapter().getItem(i)).uid)) candidates.performItemClick(null, i, 0);
        }
        // Confirms the removal. Once the screen finishes, two of the three members must remain.
        remove.findViewById(R.id.tv_title_right).performClick(); // 删除(1)
        waitFor(remove::isFinishing);
        assertEquals(2, ChatManager.Instance().getGroupMembers(gid, false).size());
    }

    @Test
    public void managersMuteAPermissionAndAMention() throws Exception {
        ChatSession.conversationTab("13800000002");
        String gid = ChatSession.group("中二班家长", "uc1001", "uc1005");
        Intent open = ConversationActivity.buildConversationIntent(RuntimeEnvironment.getApplication(), Conversation.ConversationType.Group, gid, 0);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        chat.findViewById(R.id.tv_title_right).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.groupManageOptionItemView).performClick();
        GroupManageActivity manage = Robolectric.buildActivity(GroupManageActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();

        // Opens the manager list. Before any manager exists, position 1 of its grid is the add
        // cell.
        manage.findViewById(R.id.managerOptionItemView).performClick();
        GroupManagerListActivity1 managers = Robolectric.buildActivity(GroupManagerListActivity1.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        GridView grid = managers.findViewById(R.id.gv_group_manager);
        grid.performItemClick(null, 1, 0); // add
        Intent toAdd = shadowOf(managers).getNextStartedActivity();
        AddGroupManagerActivity1 add = Robolectric.buildActivity(AddGroupManagerActivity1.class, toAdd).setup().get();
        pick(add.findViewById(R.id.lv_add_manager), "uc1001");
        add.findViewById(R.id.tv_title_right).performClick();
        waitFor(add::isFinishing);
        assertEquals(GroupMember.GroupMemberType.Manager, ChatManager.Instance().getGroupMember(gid, "uc1001").type);
        // The add screen was built on its own, so its result is delivered to the manager list by
        // hand. The count check that follows depends on this delivery.
        shadowOf(managers).receiveResult(toAdd, Activity.RESULT_OK, new Intent());
        // There are four cells now: the owner, the new manager, add and remove. Position 3 is
        // therefore the remove cell.
        assertEquals(4, grid.getAdapter().getCount()); // owner, manager, add, remove
        grid.performItemClick(null, 3, 0);
        DelGroupManagerActivity del = Robolectric.buildActivity(DelGroupManagerActivity.class, shadowOf(managers).getNextStartedActivity()).setup().get();
        pick(del.findViewById(R.id.lv_del_manager), "uc1001");
        del.findViewById(R.id.tv_title_right).performClick();
        waitFor(del::isFinishing);
        assertEquals(GroupMember.GroupMemberType.Normal, ChatManager.Instance().getGroupMember(gid, "uc1001").type);

        manage.findViewById(R.id.muteOptionItemView).performClick();
        GroupMuteActivity mute = Robolectric.buildActivity(GroupMuteActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // Switches mute for the whole group; the server-side group info must then report mute as
        // 1.
        mute.findViewById(R.id.muteSwitchButton).performClick();
        waitFor(() -> ChatManager.Instance().getGroupInfo(gid, false).mute == 1);
        // The container opens the screen for muting single members.
        mute.findViewById(R.id.containerFrameLayout).performClick();
        MuteGroupMemberActivity1 muteOne = Robolectric.buildActivity(MuteGroupMemberActivity1.class, shadowOf(mute).getNextStartedActivity()).setup().get();
        pick(muteOne.findViewById(R.id.lv_mute_group_member), "uc1005");
        // Confirms the selection. The picked member's type must become Muted.
        muteOne.findViewById(R.id.tv_mute_group_member_determine).performClick();
        waitFor(muteOne::isFinishing);
        assertEquals(GroupMember.GroupMemberType.Muted, ChatManager.Instance().getGroupMember(gid, "uc1005").type);

        manage.findViewById(R.id.permissionOptionItemView).performClick();
        GroupMemberPermissionActivity permission = Robolectric.buildActivity(GroupMemberPermissionActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // Switches the private chat permission, expected to show up as privateChat 1 in the group
        // info.
        permission.findViewById(R.id.privateChatSwitchButton).performClick();
        waitFor(() -> ChatManager.Instance().getGroupInfo(gid, false).privateChat == 1);

        EditText text = chat.findViewById(R.id.editText);
        // Appending the sign is treated as typing it. The chat reacts by starting the member
        // picker, whose Intent the next line takes.
        text.append("@"); // typed: the cursor stands after it
        Intent toMention = shadowOf(chat).getNextStartedActivity();
        MentionGroupMemberActivity1 mention = Robolectric.buildActivity(MentionGroupMemberActivity1.class, toMention).setup().get();
        pick(mention.findViewById(R.id.lv_mention_group), "uc1001");
        // The picker's own result Intent is handed back to the chat by hand, the same way as the
        // manager result above.
        shadowOf(chat).receiveResult(toMention, Activity.RESULT_OK, shadowOf(mention).getResultIntent());
        text.append("明天见");
        chat.findViewById(R.id.sendButton).performClick();
        // Polls until the group conversation holds at least one message.
        waitFor(() -> !ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Group, gid, 0), 0, 10).isEmpty());
        List<Message> sent = ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Group, gid, 0), 0, 10);
        // The last of up to ten fetched messages is taken as the one just sent.
        TextMessageContent content = (TextMessageContent) sent.get(sent.size() - 1).content;
        // The mention is written as "@" plus the member's display name and a space, followed by
        // the typed text. mentionedTargets holds only the uid.
        assertEquals("@李华 明天见", content.getContent());
        assertEquals(Collections.singletonList("uc1001"), content.mentionedTargets);
    }

    /**
     * Waits for a non-empty adapter, then clicks every row whose UserInfo uid equals the given
     * one. Items are cast to UserInfo, and if no row matches, nothing is clicked.
     */
    private static void pick(ListView list, String uid) throws Exception {
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (uid.equals(((UserInfo) list.getAdapter().getItem(i)).uid)) list.performItemClick(null, i, 0);
        }
    }
}
