/*
 * Drives the leave list and its detail screen against the test server, decides two pending
 * requests and reads back what was stored. decide serves both decisions. A row tap queues a start
 * intent, the detail activity is built from that intent, filled in and submitted. The test then
 * waits for the detail to finish before fetching the record by the id extra the list put in the
 * intent. Row indexes count the list's header, so index 3 is the first of the two older pending
 * requests.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;

/** O8, the older leave approval: of the class's pending requests one is approved, another rejected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DiscoverLeaveCaseListActivityTest {

    /** Opens the request at the list's row, types the reply, taps the button and reads what the server stored. */
    private static JsonObject decide(DiscoverLeaveCaseListActivity list, ListView rows, int at, String name, String reply, int button) throws Exception {
        shadowOf(rows).performItemClick(at);
        DiscoverLeaveCaseDetailActivity d = Robolectric.buildActivity(DiscoverLeaveCaseDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail loads its request in the background. Waiting for the expected name makes the
        // reply and the button act on the loaded request, not on an empty form.
        ServerApp.waitFor(() -> name.equals(((TextView) d.findViewById(R.id.tv_leave_name)).getText().toString()));
        ((EditText) d.findViewById(R.id.et_leave_slove)).setText(reply);
        d.findViewById(button).performClick();
        // isFinishing turns true once the submit completes, so the GET that follows sees the
        // stored decision.
        ServerApp.waitFor(d::isFinishing);
        // The id comes from the intent the list built, so the id checks below also prove that the
        // tapped row maps to the expected request.
        return ScreenSession.get("/nsm/leaves/" + d.getIntent().getLongExtra("id", 0));
    }

    @Test
    public void oneApprovedAnotherRejected() throws Exception {
        ScreenSession.signIn("13800000002");
        DiscoverLeaveCaseListActivity list = Robolectric.buildActivity(DiscoverLeaveCaseListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.layout_lv_container);
        // header, 中一班's requests newest first (903, 902, then the older 904 and 905, still pending), footer
        ServerApp.waitFor(() -> rows.getAdapter().getCount() == 6);

        JsonObject approved = decide(list, rows, 3, "李小雨", "按时返园", R.id.bt_leave_passed);
        assertEquals(904, approved.get("id").getAsLong());
        // Per these checks an approval stores status 1 with the typed reply, and a rejection
        // stores status 2.
        assertEquals(1, approved.get("status").getAsInt());
        assertEquals("按时返园", approved.get("statusmsg").getAsString());
        JsonObject rejected = decide(list, rows, 4, "刘小军", "", R.id.bt_leave_reject);
        assertEquals(905, rejected.get("id").getAsLong());
        assertEquals(2, rejected.get("status").getAsInt());
        // The rejection was sent with an empty reply, yet the stored message is a fixed default
        // text rather than an empty string.
        assertEquals("不同意", rejected.get("statusmsg").getAsString());
    }
}
