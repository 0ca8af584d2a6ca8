/*
 * Helpers for the IM tests. conversationTab drives the real login screen against StubServer,
 * builds the activity that login starts and waits until the conversation list fragment shows.
 * group creates a group through ChatManager and waits for its id. Both block by pumping the main
 * looper through ServerApp.waitFor.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListFragment;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContainerActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback2;

import java.util.Arrays;
import java.util.Collections;

import org.robolectric.Robolectric;

/** A seeded teacher logs in through the login screen (which connects the IM) and opens the conversation tab. */
public final class ChatSession {
    private ChatSession() {}

    public static ConversationListFragment conversationTab(String phone) throws Exception {
        UserLogonActivity logon = Robolectric.buildActivity(UserLogonActivity.class).setup().get();
        // Steps follow a user: iv_logon_allow first, then the account and a fixed password, then
        // the login button.
        logon.findViewById(R.id.iv_logon_allow).performClick();
        ((EditText) logon.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) logon.findViewById(R.id.et_login_passwd)).setText("123456");
        // Called before the click, so it is in place when login completes.
        ScreenSession.later();
        logon.findViewById(R.id.btn_user_logon).performClick();
        // The login answer comes back on another thread, so the looper is pumped until an activity
        // start is recorded.
        ServerApp.waitFor(() -> shadowOf(logon).peekNextStartedActivity() != null);
        // Unlike the peek above, getNextStartedActivity also takes the intent off the recorded
        // queue.
        Intent next = shadowOf(logon).getNextStartedActivity();
        // Robolectric only records the start, so the intent is built into a ContainerActivity by
        // hand.
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        // The tab's fragment appears after the click, not at once, hence the wait below.
        main.findViewById(R.id.rb_tab_one).performClick();
        ServerApp.waitFor(() -> tab(main) != null);
        return tab(main);
    }

    /** A group the signed-in user creates in the IM stand-in; returns its id. */
    public static String group(String name, String... memberIds) throws Exception {
        // A one-element array lets the anonymous callback hand its result out.
        String[] id = new String[1];
        // A failure leaves id[0] null, so the wait runs out and fails the test.
        ChatManager.Instance().createGroup(null, name, null, Arrays.asList(memberIds), Collections.singletonList(0), null, new GeneralCallback2() {
            @Override public void onSuccess(String result) { id[0] = result; }
            @Override public void onFail(int errorCode) { }
        });
        ServerApp.waitFor(() -> id[0] != null);
        return id[0];
    }

    private static ConversationListFragment tab(ContainerActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a visible ConversationListFragment counts, so one that exists but is hidden
            // does not end the wait.
            if (f instanceof ConversationListFragment && f.isVisible()) return (ConversationListFragment) f;
        }
        return null;
    }
}
