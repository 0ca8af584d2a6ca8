/*
 * Runs two tests over a teacher's own post list. The first finds two of her posts by topic id,
 * opens one in detail, and deletes the other through the operations dialog and its confirm. That
 * post must then leave the list and the server's album data while the other stays. The second
 * deletes her three posts in turn and requires the list to hold only header rows. row() maps a
 * topic id to a list position, and every wait polls it because rows change asynchronously.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A teacher's own posts are listed; one opens, and one she deletes leaves the list and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileUserPostActivityTest {

    @Test
    public void ownPostIsListedOpenedAndDeleted() throws Exception {
        signIn("13800000002");
        long mine = 306; // her seeded post that no other test reads
        ProfileUserPostActivity posts = Robolectric.buildActivity(ProfileUserPostActivity.class).setup().get();
        ListView list = posts.lvUserAlbum;
        // Uses > 0 rather than >= 0, so a match at position 0 does not count; row returns -1 while
        // a post is absent.
        waitFor(() -> row(list, mine) > 0 && row(list, 305) > 0);

        // The position from row() counts headers, which is what performItemClick on the ListView
        // expects.
        list.performItemClick(null, row(list, 305), 0);
        waitFor(() -> shadowOf(posts).peekNextStartedActivity() != null);
        ClassZoneTopicDetailsActivity details = Robolectric.buildActivity(ClassZoneTopicDetailsActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
        waitFor(() -> details.llTopicReadMore.getVisibility() == View.VISIBLE);

        // The "more" control sits in the row view, so a detached row is built from the adapter and
        // its control clicked, which starts the operations dialog activity.
        list.getAdapter().getView(row(list, mine), null, list).findViewById(R.id.ll_topic_read_more).performClick();
        Intent more = shadowOf(posts).getNextStartedActivity();
        ClassZoneTopicDetailsOpDialogActivity op = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class, more).setup().get();
        op.tvTopicDetailsDelete.performClick();
        // Deletion asks for confirmation in a plain dialog, and only its confirm button goes on
        // with the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
        waitFor(() -> row(list, mine) < 0);
        // The whole albums payload is searched as text for the deleted post's title.
        assertFalse(ScreenSession.get("/coc/v2/albums").toString().contains("中一班本周值日安排"));
        assertTrue(row(list, 305) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox, so a server, of its own: her posts stay for the other tests
    public void deletingHerLastPostEmptiesTheList() throws Exception {
        signIn("13800000002");
        ProfileUserPostActivity posts = Robolectric.buildActivity(ProfileUserPostActivity.class).setup().get();
        ListView list = posts.lvUserAlbum;
        waitFor(() -> row(list, 302) > 0 && row(list, 305) > 0 && row(list, 306) > 0);
        // Only the last round matters for order: 302 goes last, so the final delete empties her
        // list.
        for (long mine : new long[]{306, 305, 302}) { // 302 is her last
            ScreenSession.later();
            list.getAdapter().getView(row(list, mine), null, list).findViewById(R.id.ll_topic_read_more).performClick();
            ClassZoneTopicDetailsOpDialogActivity op = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
            op.tvTopicDetailsDelete.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
            waitFor(() -> row(list, mine) < 0);
        }
        // With her posts gone, the list count equals its header count, so only headers remain.
        assertEquals(list.getHeaderViewsCount(), list.getCount());
    }

    /**
     * Scans every position, headers included, and returns the first whose item is a Topic with
     * this id; non-Topic items are skipped, and -1 means not found.
     */
    private static int row(ListView list, long topicId) {
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof Topic && ((Topic) o).getTopicid() == topicId) return i;
        }
        return -1;
    }
}
