/*
 * Tests the notice detail screen from both sides. The sender opens the notice from her sent list,
 * reached through the home's 通知 tile, sees its attachments and readers, and reminds all the
 * unread. The unread count comes from the server. A receiver's visit to notice 702 must mark it
 * read on the server, after which its sender sees one reader. Each test signs in as the account
 * whose view it checks before building screens.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentThreeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A plain notice, opened from the home's 通知 tile: its sender follows the readers and reminds the unread; a receiver's visit counts as read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class NoticeDetailsActivityTest {

    /**
     * Opens the detail straight from a notice id, skipping the list.
     */
    private static NoticeDetailsActivity open(MainerApplication app, long noticeId) {
        Intent intent = new Intent(app, NoticeDetailsActivity.class).putExtra("noticeId", noticeId);
        return Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void senderRemindsTheUnreadReaders() throws Exception {
        signIn("13800000001");
        // the home's 通知 tile opens the notices she sent; the notice opens from that list
        Intent tile = FragmentThreeTest.tapTile("通知");
        assertEquals(NoticeManageNewActivity.class.getName(), tile.getComponent().getClassName());
        NoticeManageNewActivity sent = Robolectric.buildActivity(NoticeManageNewActivity.class, tile).setup().get();
        // More than two entries means the sent notices have loaded.
        waitFor(() -> sent.lvNotice.getCount() > 2);
        for (int i = 0; i < sent.lvNotice.getCount(); i++) {
            Object n = sent.lvNotice.getItemAtPosition(i);
            // Every row titled "家长会通知" is clicked, and the started intent is taken below.
            if (n instanceof Notice && "家长会通知".equals(((Notice) n).getTitle())) sent.lvNotice.performItemClick(null, i, 0);
        }
        Intent notice = shadowOf(sent).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        NoticeDetailsActivity a = Robolectric.buildActivity(NoticeDetailsActivity.class, notice).setup().get();
        // The readers panel becomes visible once the sender's view has loaded.
        waitFor(() -> a.llNoticeRead.getVisibility() == View.VISIBLE);
        assertEquals("家长会通知", a.tvNoticeDetailsTitle.getText().toString());
        assertEquals(View.VISIBLE, a.llNoticeEnclosure.getVisibility());
        assertEquals(View.VISIBLE, a.llNoticePhotosOne.getVisibility());

        // children (for their parents) and teachers who have not read it
        int unread = ScreenSession.get("/nsm/schools/1001/notices/701/unreads?isread=false").get("totalcnt").getAsInt();
        a.rbNoticeUnread.performClick();
        // The unread > 0 term keeps an empty grid from passing when the server also reports zero.
        waitFor(() -> a.gvNoticeReader.getAdapter().getCount() == unread && unread > 0);
        assertEquals("未读(" + unread + ")", a.rbNoticeUnread.getText().toString());
        a.llNoticeSelectAll.performClick();
        // Select-all makes the button count every unread reader. For example, 4 unread gives
        // "提醒未读(4)".
        assertEquals("提醒未读(" + unread + ")", a.tvNoticeResend.getText().toString());
        a.tvNoticeResend.performClick();
        waitFor(() -> "已提醒".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void receiverVisitCountsAsRead() throws Exception {
        // notice 702 goes from the second teacher to the first only
        NoticeDetailsActivity r = open(signIn("13800000001"), 702);
        waitFor(() -> "教研资料已上传".equals(r.tvNoticeDetailsTitle.getText().toString()));
        // A receiver's view hides the readers panel.
        assertEquals(View.GONE, r.llNoticeRead.getVisibility());
        // The server's isread flag for the notice turns true from this visit alone.
        waitFor(() -> ScreenSession.get("/nsm/schools/1001/notices/702").get("isread").getAsBoolean());

        NoticeDetailsActivity s = open(signIn("13800000002"), 702);
        // Signed in as the sender, the one reader is the first teacher's earlier visit.
        waitFor(() -> s.gvNoticeReader.getAdapter().getCount() == 1);
        assertEquals("已读(1)", s.rbNoticeRead.getText().toString());
    }
}
