/*
 * Opens a teacher's details screen with the user id, the user ucid and the manage permission, and
 * waits for the name to appear. It checks the name, phone and positions against the server's
 * record for teacher 2. It then clicks the title's right view, expecting the add-teacher screen
 * with the same id, and clicks the send row, expecting a conversation screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A teacher's card from the address book: details, the edit screen for managers, a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsTeacherDetailsActivityTest {

    @Test
    public void showsTheTeacher() throws Exception {
        MainerApplication app = signIn("13800000001");
        Intent intent = new Intent(app, ContactsTeacherDetailsActivity.class)
                .putExtra("userId", 2L).putExtra("userUcid", "uc1002").putExtra("hasTeacherManage", true);
        ContactsTeacherDetailsActivity a = Robolectric.buildActivity(ContactsTeacherDetailsActivity.class, intent).setup().get();
        // The name stays empty until the details arrive, so a non-empty name means the screen has
        // been filled.
        waitFor(() -> a.tvDTeacherName.getText().length() > 0);

        JsonObject teacher = ScreenSession.get("/nsm/schools/1001/teachers/2");
        assertEquals(teacher.get("name").getAsString(), a.tvDTeacherName.getText().toString());
        assertEquals(teacher.get("phone").getAsString(), a.tvDTeacherMobile.getText().toString());
        List<String> roles = new ArrayList<>();
        for (JsonElement r : teacher.getAsJsonArray("roles")) roles.add(r.getAsString());
        // The positions must show in the server's order, joined with the same separator used here.
        // A teacher with no roles would show an empty text.
        assertEquals(String.join("、", roles), a.tvDTeacherPost.getText().toString());

        a.findViewById(R.id.tv_title_right).performClick();
        // getNextStartedActivity removes the intent from the queue, so the check below sees only
        // what the send row starts.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactsAddTeacherActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2L, edit.getLongExtra("userId", 0));

        a.llDTeacherSend.performClick();
        // The conversation screen starts some time after the click, so the test waits with peek,
        // which leaves the intent queued for the read on the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ConversationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
