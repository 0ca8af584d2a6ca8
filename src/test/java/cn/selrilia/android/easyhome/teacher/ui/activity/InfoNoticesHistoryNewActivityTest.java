/*
 * Signs in as user 1 and checks two of the older home screens: the notice history with its detail,
 * and the to-do fragments hosted in a bare FragmentActivity. The notice is found by title rather
 * than by position and opened through the intent the history starts. Its read flag is then polled
 * on the server until the detail has marked it. Each to-do fragment loads its own list, which is
 * checked by count and by its one item's name.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.HomeWorkManageResult;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersLastNotice;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWorkHaveDone;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentWorkNeedDealt;

/** O2, the older home's screens: a received notice listed, opened and read; the to-do lists pending and done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InfoNoticesHistoryNewActivityTest {

    @Test
    public void receivedNoticeOpensAndIsReadAndTheToDoListsShowTheirItems() throws Exception {
        ScreenSession.signIn("13800000001");
        InfoNoticesHistoryNewActivity history = Robolectric.buildActivity(InfoNoticesHistoryNewActivity.class).setup().get();
        ListView rows = history.findViewById(R.id.lv_history);
        // More than two rows means at least one notice between the header and footer.
        ServerApp.waitFor(() -> rows.getAdapter().getCount() > 2);
        int row = 1;
        while (!((NsmUsersLastNotice.ResultItem) rows.getAdapter().getItem(row)).getTitle().equals("教研资料已上传")) row++;
        shadowOf(rows).performItemClick(row);
        // The start may come after the click returns, so it is polled with peek, which leaves the
        // intent queued for the get below.
        ServerApp.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent next = shadowOf(history).getNextStartedActivity();
        InfoNoticeDetailActivity detail = Robolectric.buildActivity(InfoNoticeDetailActivity.class, next).setup().get();
        assertEquals("教研资料已上传", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Opening the detail must mark notice 702 read on the server; this is polled because the
        // request is not awaited.
        ServerApp.waitFor(() -> ScreenSession.get("/nsm/schools/1001/notices/702").get("isread").getAsBoolean());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so getView is not null on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(new FragmentWorkNeedDealt(), "todo").commitNow();
        ListView todo = host.getSupportFragmentManager().findFragmentByTag("todo").getView().findViewById(R.id.lv_work_manage);
        ServerApp.waitFor(() -> todo.getAdapter().getCount() == 1);
        host.getSupportFragmentManager().beginTransaction().add(new FragmentWorkHaveDone(), "done").commitNow();
        ListView done = host.getSupportFragmentManager().findFragmentByTag("done").getView().findViewById(R.id.lv_work_manage);
        ServerApp.waitFor(() -> done.getAdapter().getCount() == 1);
        // The pending list and the done list each hold a single item, told apart by name.
        assertEquals("审批请假：张小明", ((HomeWorkManageResult.TodoItem) todo.getAdapter().getItem(0)).getName());
        assertEquals("审核班级圈：中一班", ((HomeWorkManageResult.TodoItem) done.getAdapter().getItem(0)).getName());
    }
}
