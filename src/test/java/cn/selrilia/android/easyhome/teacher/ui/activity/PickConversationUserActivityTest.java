/*
 * Robolectric tests sign a teacher in and drive the contact picker screen, waiting for its school
 * list to load. They reach nested lists by building row views through each adapter, going from
 * school row to group list to contact list, then tap a contact with a programmatic item click. The
 * first test checks that the picked user comes back as the screen's result and that a single chat
 * opened for that uid shows the same name. The second test taps a student, tears the screen down,
 * and checks that no RxJava error reached the global handler.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 36: a teacher picked by name from the school's address book comes back as the IM user, and the chat with them opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PickConversationUserActivityTest {

    @Test
    public void aPickedTeacherOpensTheChat() throws Exception {
        ScreenSession.signIn("13800000002").init_im(); // as after the privacy consent
        PickConversationUserActivity pick = Robolectric.buildActivity(PickConversationUserActivity.class).setup().get();
        ListView schools = pick.findViewById(R.id.lv_address);
        // The list is filled after setup returns, so the test blocks until an adapter with at
        // least one row exists; reading row 0 earlier would fail.
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > 0);
        // The nested lists are not laid out as children, so the school row is built from the
        // adapter to reach its group list.
        ListView groups = row(schools, 0).findViewById(R.id.lv_contact_class);
        ListView teachers = null;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Group id -1 marks the teachers group; if no group matches, teachers stays null and
            // the next loop throws a NullPointerException.
            if (((SchoolContacts.GroupContacts) groups.getAdapter().getItem(i)).getGroupId() == -1) teachers = row(groups, i).findViewById(R.id.lv_contact_user);
        }
        // This stays -1 when no contact has the ucid; with duplicates, the last match wins.
        int li = -1;
        for (int i = 0; i < teachers.getAdapter().getCount(); i++) {
            if ("uc1001".equals(((SchoolContacts.ItemContact) teachers.getAdapter().getItem(i)).getUserucid())) li = i;
        }
        assertEquals("李华", ((TextView) row(teachers, li).findViewById(R.id.tv_contact_name)).getText().toString());
        ScreenSession.later();
        // A null view with id 0 still fires the list's item click listener for position li, just
        // as a tap would.
        teachers.performItemClick(null, li, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The uid in the returned user builds a single-chat intent, so a matching title below
        // shows that the uid maps back to the picked teacher.
        UserInfo partner = shadowOf(pick).getResultIntent().getParcelableExtra("userInfo");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.buildConversationIntent(pick, Conversation.ConversationType.Single, partner.uid, 0)).setup().get();
        assertEquals("李华", ((TextView) chat.findViewById(R.id.tv_title_content)).getText().toString());
    }

    @Test
    public void aParentAnsweredAfterLeavingIsDropped() throws Exception {
        ScreenSession.signIn("13800000002").init_im(); // as after the privacy consent
        ActivityController<PickConversationUserActivity> screen = Robolectric.buildActivity(PickConversationUserActivity.class).setup();
        ListView schools = screen.get().findViewById(R.id.lv_address);
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > 0);
        ListView groups = row(schools, 0).findViewById(R.id.lv_contact_class);
        ListView students = null;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Group id 12 is the class group that must contain contact 203.
            if (((SchoolContacts.GroupContacts) groups.getAdapter().getItem(i)).getGroupId() == 12) students = row(groups, i).findViewById(R.id.lv_contact_user);
        }
        int si = -1;
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            if (((SchoolContacts.ItemContact) students.getAdapter().getItem(i)).getContactId() == 203) si = i; // a student with one parent
        }
        ScreenSession.later();
        List<Throwable> crashes = new ArrayList<>();
        // Errors that cannot be delivered are collected here instead of going to RxJava's default
        // handling, so any late delivery shows up in the assertion.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Trampoline runs io work inline during the click, so the reply exists before teardown.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the answer is in before the user leaves
        students.performItemClick(null, si, 0);
        // The io scheduler is restored before teardown, so only the click's work ran inline.
        RxJavaPlugins.setIoSchedulerHandler(null);
        screen.pause().stop().destroy();
        // Idling runs results still posted to the main thread after destroy; they must be dropped
        // without raising errors.
        ShadowLooper.idleMainLooper();
        // Reset clears both handlers so later tests see default plugins.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * A null convertView makes the adapter inflate a fresh row bound to the position, with the
     * list as parent.
     */
    private static View row(ListView list, int position) {
        ListAdapter a = list.getAdapter();
        return a.getView(position, null, list);
    }
}
