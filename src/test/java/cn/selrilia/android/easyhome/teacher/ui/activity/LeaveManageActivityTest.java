/*
 * Tests the leave screens. The list is opened from the home's 请假 tile and must hold five requests.
 * decide() opens a request from its list row, waits for the detail to load, checks that the
 * decision panel shows, types the reply and presses approve or reject. It then waits for the
 * screen to finish and returns the server's record for that leave. Rows 0 and 1 are decided and
 * checked by status and message, then row 2, already decided, must show no buttons.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentThreeTest;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the leave list, opened by the home's 请假 tile, a teacher approves one pending request and rejects another with a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class LeaveManageActivityTest {

    private static JsonObject decide(LeaveManageActivity list, int position, boolean pass, String reply) throws Exception {
        // Clicks with a null view and id 0; the list's listener only needs the position.
        list.lvManageLeave.performItemClick(null, position, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        LeaveDetailsActivity d = Robolectric.buildActivity(LeaveDetailsActivity.class, open).setup().get();
        // An empty name means the detail has not loaded yet, so the panel check waits for it.
        waitFor(() -> !d.tvLeaveName.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, d.llLeaveOp.getVisibility());
        d.etLeaveSlove.setText(reply);
        (pass ? d.btLeavePassed : d.btLeaveReject).performClick();
        // The server record is read only after the screen finishes, which follows pressing the
        // button.
        waitFor(d::isFinishing);
        // The leave id comes from the intent that opened the detail; a missing extra gives 0.
        return ScreenSession.get("/nsm/leaves/" + open.getLongExtra("leaveId", 0));
    }

    @Test
    public void oneApprovedOneRejected() throws Exception {
        signIn("13800000001");
        Intent tile = FragmentThreeTest.tapTile("请假"); // the home's 请假 tile
        assertEquals(LeaveManageActivity.class.getName(), tile.getComponent().getClassName());
        LeaveManageActivity list = Robolectric.buildActivity(LeaveManageActivity.class, tile).setup().get();
        waitFor(() -> list.lvManageLeave.getAdapter().getCount() == 5); // newest first: 901 and 903 pending, 902 approved; then 904, 905 (the older screen's test decides those)

        JsonObject approved = decide(list, 0, true, "注意安全");
        // An approval is stored as status 1, and a rejection below as 2, each with the reply as
        // statusmsg.
        assertEquals(1, approved.get("status").getAsInt());
        assertEquals("注意安全", approved.get("statusmsg").getAsString());

        JsonObject rejected = decide(list, 1, false, "请先联系班主任");
        assertEquals(2, rejected.get("status").getAsInt());
        assertEquals("请先联系班主任", rejected.get("statusmsg").getAsString());

        // a decided request shows its answer and offers no buttons
        list.lvManageLeave.performItemClick(null, 2, 0);
        LeaveDetailsActivity done = Robolectric.buildActivity(LeaveDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> !done.tvLeaveName.getText().toString().isEmpty());
        // isShown is false when the view or any ancestor is not visible, so this checks both
        // buttons are hidden either way.
        assertFalse(done.btLeavePassed.isShown() || done.btLeaveReject.isShown());
    }
}
