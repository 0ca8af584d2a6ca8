/*
 * Opens a position's details screen with a school, a role id, a title and the manage permission,
 * then goes on to its edit screen. There it adds one teacher as a holder. The test checks that the
 * server now lists the teacher under the position and that the details list grows to match.
 * holders reads the server's role list on every call, so each check compares the screen with the
 * state stored at that moment.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.opened;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.returnResult;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.row;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A position's holders change on the edit screen, and its details list follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsPositionEditActivityTest {

    /**
     * Collects the teacher names from every role entry whose name matches, and returns an empty
     * list when none does.
     */
    private static List<String> holders(String role) {
        List<String> out = new ArrayList<>();
        for (JsonElement r : ScreenSession.get("/nsm/schools/1001/role/teacher/list").getAsJsonArray("roleList")) {
            JsonObject o = r.getAsJsonObject();
            if (role.equals(o.get("roleName").getAsString()))
                for (JsonElement t : o.getAsJsonArray("teacherList")) out.add(t.getAsJsonObject().get("teachername").getAsString());
        }
        return out;
    }

    @Test
    public void holdersChange() throws Exception {
        MainerApplication app = signIn("13800000001");
        // The teacher must not hold the position yet, or the later check could pass with no change
        // made.
        assertFalse(holders("班主任").contains("王芳"));
        ContactsPositionDetailsActivity details = Robolectric.buildActivity(ContactsPositionDetailsActivity.class,
                new Intent(app, ContactsPositionDetailsActivity.class).putExtra("schoolId", 1001L).putExtra("roleId", 2L)
                        .putExtra("title", "班主任").putExtra("hasTeacherManage", true)).setup().get();
        // The row count is compared with the number of stored holders, so the list must show
        // exactly the holders.
        waitFor(() -> details.lvContactGroup.getCount() == holders("班主任").size());
        details.findViewById(R.id.tv_title_right).performClick();
        ContactsPositionEditActivity edit = opened(details, ContactsPositionEditActivity.class);
        waitFor(() -> row(edit.lvPostEdit, R.id.tv_c_user_name, "王芳") != null);
        // Clicking the row's select area marks this teacher to be added as a holder.
        row(edit.lvPostEdit, R.id.tv_c_user_name, "王芳").findViewById(R.id.ll_c_group_select).performClick();
        edit.tvPostDetermine.performClick();
        waitFor(edit::isFinishing);
        // The edit screen's result is handed back once that screen is finishing, so the details
        // screen can refresh its list.
        returnResult(details, edit);
        assertTrue(holders("班主任").contains("王芳"));
        waitFor(() -> details.lvContactGroup.getCount() == holders("班主任").size());
    }
}
