/*
 * Opens the card operation screen for card 951 with a given status, clicks the loss or the unloss
 * button, and reads the card's stored status from student 201's card list on the server. The first
 * test reports the card lost, which moves the stored status from 2 to 3, then cancels the loss,
 * which moves it back to 2. The second test asks to cancel a loss on a screen opened with status 3
 * while the stored card is at 2. It expects a refusal toast, the screen left open and nothing
 * changed on the server.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A child's attendance card reported lost and found again; an operation the card's state refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsTimeCardOPActivityTest {

    /**
     * The status extra decides which buttons show: with 2, only loss shows; with 3, loss is
     * hidden.
     */
    private static ContactsTimeCardOPActivity open(MainerApplication app, long cardId, int status) {
        Intent intent = new Intent(app, ContactsTimeCardOPActivity.class).putExtra("cardId", cardId).putExtra("status", status);
        return Robolectric.buildActivity(ContactsTimeCardOPActivity.class, intent).setup().get();
    }

    /**
     * Returns the stored status of the card with this id, and fails the test when the list has no
     * such card.
     */
    private static int status(long cardId) {
        for (JsonElement c : ScreenSession.get("/nsm/attends/student/201/cards").getAsJsonArray("items")) {
            if (c.getAsJsonObject().get("id").getAsLong() == cardId) return c.getAsJsonObject().get("status").getAsInt();
        }
        throw new AssertionError("no card " + cardId);
    }

    @Test
    public void cardLostAndFound() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsTimeCardOPActivity loss = open(app, 951, 2);
        assertEquals(View.VISIBLE, loss.btTimeCardOpLoss.getVisibility());
        assertEquals(View.GONE, loss.btTimeCardOpUnloss.getVisibility());
        later();
        loss.btTimeCardOpLoss.performClick();
        waitFor(loss::isFinishing);
        // A finished loss report stores status 3.
        assertEquals(3, status(951));

        ContactsTimeCardOPActivity found = open(app, 951, 3);
        assertEquals(View.GONE, found.btTimeCardOpLoss.getVisibility());
        later();
        found.btTimeCardOpUnloss.performClick();
        waitFor(found::isFinishing);
        // Cancelling the loss stores status 2 again.
        assertEquals(2, status(951));
    }

    @Test
    public void refusedOperationKeepsTheScreen() throws Exception {
        MainerApplication app = signIn("13800000001");
        // the card is in use, so there is no loss to cancel
        ContactsTimeCardOPActivity a = open(app, 951, 3);
        later();
        a.btTimeCardOpUnloss.performClick();
        // The refusal is recognised only by the toast text, which must match exactly.
        waitFor(() -> "卡片状态不允许该操作".equals(ShadowToast.getTextOfLatestToast()));
        // A refused operation leaves the screen open and the stored status at 2.
        assertFalse(a.isFinishing());
        assertEquals(2, status(951));
    }
}
