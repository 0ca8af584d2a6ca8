/*
 * Drives the older attendance screen for class 12 and compares the server's attendance summary
 * before and after each mark. Both tests sign in as user 2 and set the last class to 12 before the
 * screen is built, so its pages load that class. chooseFirstStudent is shared: it waits for the
 * chosen tab's page to load its two groups, lays out the list and the first group's grid, and taps
 * the first student. The caller then presses mark and waits for the success toast before reading
 * the count again.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import com.mykidedu.android.common.persist.User;

/**
 * O3, the older attendance: a student of the class marked as arrived is stored so; one marked as left,
 * his parent called from the screen, the history of the class's days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InfoAttendanceActivityTest {

    private static void signInToClass12() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastClassId(12);
        app.setUser(user);
    }

    /** Taps the first student not yet marked on the arrivals (0) or leavings (1) page; returns the page. */
    private static View chooseFirstStudent(InfoAttendanceActivity screen, int tab) throws InterruptedException {
        // The fragment index follows the tab, 0 for arrivals and 1 for leavings, so the leave tab
        // must have been opened before index 1 exists.
        View page = screen.getSupportFragmentManager().getFragments().get(tab).getView();
        ListView groups = page.findViewById(R.id.lv_togettoschool_attendance);
        // Two group rows; the first holds the students not yet marked.
        ServerApp.waitFor(() -> groups.getAdapter().getCount() == 2);
        // populateItems gives the ListView, and below it the GridView, real child views, which
        // getChildAt and the item click need.
        shadowOf(groups).populateItems();
        GridView unmarked = groups.getChildAt(0).findViewById(R.id.gv_attendance_students);
        shadowOf(unmarked).populateItems();
        shadowOf(unmarked).performItemClick(0);
        return page;
    }

    @Test
    public void studentMarkedArrivedIsStored() throws Exception {
        signInToClass12();
        // hasentercnt counts the class's students marked as arrived, and the mark must raise it by
        // one.
        long before = ScreenSession.get("/nsm/schools/1001/attends/students?classid=12").get("hasentercnt").getAsLong();
        InfoAttendanceActivity screen = Robolectric.buildActivity(InfoAttendanceActivity.class).setup().get();
        View page = chooseFirstStudent(screen, 0);
        page.findViewById(R.id.bt_togettoschool_mark).performClick();
        // The toast shows the mark has completed, so the count read next includes it.
        ServerApp.waitFor(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, ScreenSession.get("/nsm/schools/1001/attends/students?classid=12").get("hasentercnt").getAsLong());
    }

    @Test
    public void studentMarkedLeftIsStoredHisParentIsCalledAndTheHistoryShowsToday() throws Exception {
        signInToClass12();
        JsonObject before = ScreenSession.get("/nsm/schools/1001/attends/students?classid=12");
        JsonObject first = null;
        for (JsonElement a : before.getAsJsonArray("attends")) {
            // The first entry not yet left is taken to be the grid's first student, the one
            // tapped, so its name and phone are what the notify screen must show.
            if (first == null && !a.getAsJsonObject().get("isleave").getAsBoolean()) first = a.getAsJsonObject();
        }
        InfoAttendanceActivity screen = Robolectric.buildActivity(InfoAttendanceActivity.class).setup().get();
        screen.findViewById(R.id.rb_attend_leave).performClick();
        View page = chooseFirstStudent(screen, 1);

        View phone = page.findViewById(R.id.tv_togettoschool_phone);
        // The phone shortcut is visible once a student is chosen on the leavings page.
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.performClick();
        InfoAttendanceNotifyParentsActivity notify = Robolectric.buildActivity(InfoAttendanceNotifyParentsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView parent = notify.findViewById(R.id.bt_notifyparents_phone1);
        String number = first.get("parentphone").getAsString();
        // The button reads the student's name, a colon and a space, then the parent's number.
        assertEquals(first.get("realname").getAsString() + ": " + number, parent.getText().toString());
        parent.performClick();
        Intent call = shadowOf(notify).getNextStartedActivity();
        // ACTION_CALL with a tel: URI asks to dial the number directly.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + number), call.getData());

        page.findViewById(R.id.bt_togettoschool_mark).performClick();
        ServerApp.waitFor(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        // hasleavecnt must rise by one for the student marked as left.
        assertEquals(before.get("hasleavecnt").getAsLong() + 1,
                ScreenSession.get("/nsm/schools/1001/attends/students?classid=12").get("hasleavecnt").getAsLong());

        screen.findViewById(R.id.main_title_bar_right_txt).performClick();
        InformAttendHistoryActivity history = Robolectric.buildActivity(InformAttendHistoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView days = history.findViewById(R.id.layout_lv_container);
        // More than two rows means at least one day between the header and footer.
        ServerApp.waitFor(() -> days.getAdapter().getCount() > 2);
        shadowOf(days).populateItems();
        // Row 1, the first after the header, must be today's date.
        assertEquals(LocalDate.now().toString(), ((TextView) days.getChildAt(1).findViewById(R.id.id_tv_title)).getText().toString());
    }
}
