/*
 * Opens the applications screen for a signed-in user and waits until both lists show the seeded
 * applicants. It accepts the parent's application and rejects the teacher's, then checks through
 * the server that both states were stored and that accepting created the child. The checks read
 * the head of each application list for school 1001, so they assume the handled application is
 * listed first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.row;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A parent's application is accepted and a teacher's rejected from the two application lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsApplyListActivityTest {

    /**
     * Returns the first entry of the list array under the path. It fails with an index error when
     * that list is empty.
     */
    private static JsonObject first(String path) {
        return ScreenSession.get(path + "?schoolid=1001").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void parentAcceptedTeacherRejected() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsApplyListActivity a = Robolectric.buildActivity(ContactsApplyListActivity.class,
                new Intent(app, ContactsApplyListActivity.class)).setup().get();
        ListView parents = a.findViewById(R.id.lv_invite_parent), teachers = a.findViewById(R.id.lv_invite_teacher);
        // Rows exist only once the lists are filled and laid out, so both names are waited for
        // before anything is clicked.
        waitFor(() -> row(parents, R.id.tv_apply_name, "孙小花") != null && row(teachers, R.id.tv_apply_name, "周强") != null);

        row(parents, R.id.tv_apply_name, "孙小花").findViewById(R.id.tv_apply_accept).performClick();
        row(teachers, R.id.tv_apply_name, "周强").findViewById(R.id.tv_apply_reject).performClick();
        // A row's operation bar is hidden once its action is handled, and waiting for both bars
        // keeps the server reads below from running before both actions are stored.
        waitFor(() -> row(parents, R.id.tv_apply_name, "孙小花").findViewById(R.id.ll_apply_op).getVisibility() == View.GONE
                && row(teachers, R.id.tv_apply_name, "周强").findViewById(R.id.ll_apply_op).getVisibility() == View.GONE);

        assertEquals("ACCEPT", first("/presign/parent").get("presignstate").getAsString());
        assertEquals("REJECT", first("/presign/teacher").get("presignstate").getAsString());
        // The accepted application carries the student id of the child it created, and that child
        // must have the applicant's name and status 0.
        JsonObject child = ScreenSession.get("/nsm/schools/1001/students/" + first("/presign/parent").get("studentid").getAsLong());
        assertEquals("孙小花", child.get("realname").getAsString());
        assertEquals(0, child.get("studentstatus").getAsInt());
    }
}
