package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cc.zuv.android.wspace.widget.expandlist.PullToRefreshExpandableListView;
import cc.zuv.utility.DigestCoder;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

/**
 * O9, the older message centre: a teacher picks a parent in the address book and writes in the
 * Easemob chat; the parent has it and answers; the answer shows in the teacher's message centre,
 * is notified, and opens the chat with both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DiscoverMessActivityTest {

    private static final String TEACHER = "eh.2.tchr";
    private static final String PARENT = "eh.5.prnt";

    private static void chatSignIn(String name, String password) throws Exception {
        EMClient.getInstance().login(name, password, null);
        ServerApp.waitFor(() -> name.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void messageReachesTheParentAndTheAnswerShowsInTheMessageCentre() throws Exception {
        // the older sign-in: the server, the chat server (password as MainerActivity derives it), the class's contacts
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastGroupId(112);
        app.setUser(user);
        String teacherPass = DigestCoder.getHexString(DigestCoder.Digest("MD5", 2 + "HX_PASS_SALT"));
        chatSignIn(TEACHER, teacherPass);
        Robolectric.buildService(MyKidService.class).create();
        EventBus.getDefault().post(new EventContactManUpdateReq(112, 2));
        ServerApp.waitFor(() -> app.getContactItem(2, 112, 5, false) != null);

        DiscoverMessActivity centre = Robolectric.buildActivity(DiscoverMessActivity.class).setup().get();
        centre.findViewById(R.id.main_title_bar_right_txt).performClick();
        DiscoverAddressActivity2 book = Robolectric.buildActivity(DiscoverAddressActivity2.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ExpandableListView classes = ((PullToRefreshExpandableListView) book.findViewById(R.id.lv_contact)).getAdapterView();
        // group 0 holds the teachers, group 1 the parents of 中一班
        int child = 0;
        while (((ContactItem) classes.getExpandableListAdapter().getChild(1, child)).getUserId() != 5) child++;
        classes.expandGroup(1);
        classes.performItemClick(null, classes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
        DiscoverChatEaseActivity chat = Robolectric.buildActivity(DiscoverChatEaseActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("明天请带水杯");
        chat.findViewById(R.id.bt_chat_send).performClick();
        ListView rows = chat.findViewById(R.id.lv_chat);
        ServerApp.waitFor(() -> rows.getAdapter().getCount() == 1);

        chatSignIn(PARENT, "parent-pass");
        EMConversation withTeacher = EMClient.getInstance().chatManager().getConversation(TEACHER, EMConversation.EMConversationType.Chat, false);
        assertEquals("明天请带水杯", ((EMTextMessageBody) withTeacher.getLastMessage().getBody()).getMessage());
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("好的，谢谢老师", TEACHER));

        chatSignIn(TEACHER, teacherPass);
        ListView list = centre.findViewById(R.id.lv_mess);
        ServerApp.waitFor(() -> list.getAdapter().getCount() == 3); // header, the conversation, footer
        shadowOf(list).populateItems();
        assertEquals("好的，谢谢老师", ((TextView) list.getChildAt(1).findViewById(R.id.tv_mess)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tip)).getText().toString());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(DiscoverMessActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(centre).getNextStartedActivity();
        DiscoverChatEaseActivity again = Robolectric.buildActivity(DiscoverChatEaseActivity.class, open).setup().get();
        assertEquals(2, ((ListView) again.findViewById(R.id.lv_chat)).getAdapter().getCount());
    }
}
