/*
 * Reaches the web-console login from the conversation tab. It opens the "+" popup, picks the scan
 * row and hands the activity a scan result holding a JSON payload. It checks that the started
 * WebLogonActivity carries the payload's code. It then builds that screen, taps the one clickable
 * view labelled "确定登录", and waits for the screen to finish with the "已确认登录" toast.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 11: a web console's login code, scanned from the conversation tab's "+" menu, is confirmed at the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class WebLogonActivityTest {

    @Test
    public void aScannedLoginIsConfirmed() throws Exception {
        ConversationListFragment tab = ChatSession.conversationTab("13800000002");
        tab.getView().findViewById(R.id.iv_right).performClick();
        // The popup is shown asynchronously after the tap, so the test polls for it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_list);
        // The pause keeps the click guard from dropping the item tap right after the "+" tap.
        ScreenSession.later();
        // The row is chosen by index, so this must change if the popup's item order changes.
        items.performItemClick(null, 2, 0); // 扫一扫
        Activity main = tab.getActivity();
        // The scanner is started for a result, so its intent comes from the for-result queue and
        // not from getNextStartedActivity.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult delivers the payload as if the scanner had returned it. A JSON with type 0
        // and a code is expected to start WebLogonActivity carrying that code.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"type\":0,\"code\":\"qr-7f3a\"}"));
        Intent logon = shadowOf(main).getNextStartedActivity();
        assertEquals("qr-7f3a", logon.getStringExtra("code"));

        WebLogonActivity screen = Robolectric.buildActivity(WebLogonActivity.class, logon).setup().get();
        ArrayList<View> labelled = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(labelled, "确定登录", View.FIND_VIEWS_WITH_TEXT);
        // After filtering, only the button is left, so exactly one view must remain.
        labelled.removeIf(v -> !v.isClickable()); // the title says it too
        assertEquals(1, labelled.size());
        labelled.get(0).performClick();
        // The screen finishes only after the server confirms, so the toast is checked once it is
        // finishing.
        waitFor(screen::isFinishing);
        assertEquals("已确认登录", ShadowToast.getTextOfLatestToast());
    }
}
