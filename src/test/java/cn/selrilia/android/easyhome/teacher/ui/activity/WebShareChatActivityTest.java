/*
 * A page in the web view shares a file to a teacher, and the result is checked in the IM client.
 * After a UI login, the test opens BaseWebViewActivity and calls the bridge's
 * $_exec_web_share_chat by reflection, as a page would. In the WebShareChatActivity that starts,
 * it selects contact uc1001 and confirms with a note in the dialog. The sender's side is polled
 * until two messages exist, and the same conversation is then read from the recipient's side.
 * There the file key must come first and the note second.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWebView;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.YunPanMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a normal login, a page shared through the bridge reaches the chosen teacher in the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class WebShareChatActivityTest {

    @Test
    public void pageSharedToATeacherArrives() throws Exception {
        UserLogonActivity logon = Robolectric.buildActivity(UserLogonActivity.class).setup().get();
        logon.findViewById(R.id.iv_logon_allow).performClick();
        ((EditText) logon.findViewById(R.id.et_login_account)).setText("13800000002");
        ((EditText) logon.findViewById(R.id.et_login_passwd)).setText("123456");
        ScreenSession.later();
        logon.findViewById(R.id.btn_user_logon).performClick();
        // The test only waits for login to finish so the user and token are stored; it never
        // builds that next screen and opens a web view directly.
        waitFor(() -> shadowOf(logon).peekNextStartedActivity() != null);

        Intent start = new Intent(logon, BaseWebViewActivity.class).putExtra("title", "资源").putExtra("url", ServerApp.server.url() + "/page");
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, start).setup().get();
        FragmentWebView fragment = (FragmentWebView) web.getSupportFragmentManager().findFragmentById(R.id.fl_wv_content);
        // Robolectric keeps the objects added with addJavascriptInterface, so the bridge is
        // reached under the same name a page uses.
        Object bridge = shadowOf(fragment.getWvWeb()).getJavascriptInterface("webbridge");
        // The lookup needs the exact six-String signature. setAccessible lets the call go through
        // even if the bridge's class is not public.
        Method share = bridge.getClass().getMethod("$_exec_web_share_chat", String.class, String.class, String.class, String.class, String.class, String.class);
        share.setAccessible(true);
        // The last argument, doc1.docx, is the file key checked on the received message below.
        share.invoke(bridge, "n1", "教学计划.docx", "本周教学安排", "http://127.0.0.1/share", "/我的资源/", "doc1.docx");

        // The share call starts WebShareChatActivity from the web activity, so its intent is taken
        // from the web activity's queue.
        WebShareChatActivity chat = Robolectric.buildActivity(WebShareChatActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        waitFor(() -> chat.lvSelectContacts.getAdapter().getCount() > 0);
        // The label lets the inner match leave both loops at once after the first uc1001 row.
        picking:
        for (int g = 0; g < chat.lvSelectContacts.getAdapter().getCount(); g++) { // chat groups come before the school's
            // Each group row holds its own ListView of members, built here through getView and not
            // taken from an on-screen row.
            ListView members = chat.lvSelectContacts.getAdapter().getView(g, null, chat.lvSelectContacts).findViewById(R.id.lv_group_item);
            ListAdapter people = members.getAdapter();
            for (int i = 0; i < people.getCount(); i++) {
                if ("uc1001".equals(((SchoolContacts.ItemContact) people.getItem(i)).getUserucid())) {
                    people.getView(i, null, members).findViewById(R.id.ll_c_group_select).performClick();
                    break picking;
                }
            }
        }
        // The pause keeps the click guard from dropping the confirm tap right after the contact
        // selection.
        ScreenSession.later();
        chat.tvChooseDetermine.performClick();
        // The dialog is created on the tap and may not exist at once, so null is checked before
        // isShowing.
        waitFor(() -> chat.multipleDialog != null && chat.multipleDialog.isShowing());
        Dialog confirm = chat.multipleDialog;
        ((EditText) confirm.findViewById(R.id.et_multiple_forward)).setText("请看一下");
        confirm.findViewById(R.id.bt_dialog_determine).performClick();
        waitFor(chat::isFinishing);

        ChatManager im = ChatManager.Instance();
        // On the sending account, the conversation with uc1001 must reach two messages, the file
        // and the note, before the recipient side is read.
        waitFor(() -> im.getMessages(new Conversation(Conversation.ConversationType.Single, "uc1001"), 0, 10).size() == 2);
        // connect switches the IM client to uc1001, so the same exchange is read from the
        // recipient's side. There the peer is uc1002, the account that sent it.
        im.connect("uc1001", "token-of-uc1001");
        List<Message> got = im.getMessages(new Conversation(Conversation.ConversationType.Single, "uc1002"), 0, 10);
        assertEquals(2, got.size());
        // The file message must come first and the note second; reversed order fails both casts.
        assertEquals("doc1.docx", ((YunPanMessageContent) got.get(0).content).getFilekey());
        assertEquals("请看一下", ((TextMessageContent) got.get(1).content).getContent());
    }
}
