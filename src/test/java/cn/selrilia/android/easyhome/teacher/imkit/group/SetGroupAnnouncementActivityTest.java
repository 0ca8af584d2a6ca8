package cn.selrilia.android.easyhome.teacher.imkit.group;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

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
        ChatSession.conversationTab("13800000002");
        String gid = ChatSession.group("中一班家长", "uc1002", "uc1001", "uc1005");
        Intent open = ConversationActivity.buildConversationIntent(RuntimeEnvironment.getApplication(), Conversation.ConversationType.Group, gid, 0);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        chat.findViewById(R.id.tv_title_right).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        info.findViewById(R.id.groupNoticeLinearLayout).performClick();
        SetGroupAnnouncementActivity notice = Robolectric.buildActivity(SetGroupAnnouncementActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        notice.findViewById(R.id.tv_title_right).performClick(); // 编辑
        ((EditText) notice.findViewById(R.id.announcementEditText)).setText("周五下午开家长会");
        notice.findViewById(R.id.tv_title_right).performClick(); // 完成
        waitFor(notice::isFinishing);
        assertEquals("周五下午开家长会", ScreenSession.get("/wfim/group/inform/" + gid).get("content").getAsString());

        GridView members = info.findViewById(R.id.gv_member);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 5); // three members, add, remove
        members.performItemClick(null, 4, 0);
        RemoveGroupMemberActivity1 remove = Robolectric.buildActivity(RemoveGroupMemberActivity1.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView candidates = remove.findViewById(R.id.lv_del_member);
        waitFor(() -> candidates.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            if ("uc1005".equals(((UserInfo) candidates.getAdapter().getItem(i)).uid)) candidates.performItemClick(null, i, 0);
        }
        remove.findViewById(R.id.tv_title_right).performClick(); // 删除(1)
        waitFor(remove::isFinishing);
        assertEquals(2, ChatManager.Instance().getGroupMembers(gid, false).size());
    }
}
