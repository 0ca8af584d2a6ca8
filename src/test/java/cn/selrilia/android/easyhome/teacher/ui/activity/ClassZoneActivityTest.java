/*
 * Runs the class zone screens under Robolectric against the ServerApp backend. Each test signs in
 * through ScreenSession, waits with waitFor for lists to load, clicks rows and buttons, builds
 * each started activity from its intent and returns results by hand. Server state is read back
 * through ScreenSession.get to check that comments, replies, audits and edits were stored. Helpers
 * find a topic's list position, open its details, tap filter tags and test whether a view is shown
 * within a row.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.MediaData;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The admin browses the class zone: opens a post, comments, replies, approves a pending post, and filters by class, role and status; a teacher opens her photo post in the editor and saves a post's video to the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ClassZoneActivityTest {

    /**
     * This account sees no parent header strip. It comments on topic 301, replies to that topic's
     * first comment, approves pending topic 302, then narrows the list twice through the filter
     * screen.
     */
    @Test
    public void commentReplyAndAuditAreStored() throws Exception {
        signIn("13800000001");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        waitFor(() -> row(zone, 301) >= 0);
        assertEquals(View.GONE, zone.hvClassZoneParents.getVisibility());

        ClassZoneTopicDetailsActivity details = open(zone, 301);
        details.etTopicDetails.setText("");
        details.etTopicDetails.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // An empty comment is refused with a toast and nothing is posted.
        assertEquals("输入内容为空, 请检查后再发送. ", ShadowToast.getTextOfLatestToast());
        details.etTopicDetails.setText("谢谢家长的照片");
        details.etTopicDetails.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Topic 301 starts with one comment, so a count of 2 means the new one was stored.
        waitFor(() -> comments(301).size() == 2);

        // a parent's comment is answered
        details.lvTopicComment.performItemClick(null, 0, 0);
        // Tapping the first comment turns the input into a reply to its author, as the hint shows.
        assertEquals("回复 张伟 :", details.etTopicDetails.getHint().toString());
        details.etTopicDetails.setText("欢迎下次再来");
        details.etTopicDetails.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> comments(301).size() == 3);
        // The third stored comment is the reply, and its former object names comment 501.
        assertEquals(501, comments(301).get(2).getAsJsonObject().getAsJsonObject("former").get("commentid").getAsLong());

        // the pending post of the other teacher is approved
        ScreenSession.later();
        ClassZoneTopicDetailsActivity pending = open(zone, 302);
        // Waits for the more button to show before clicking it. The click starts the operations
        // screen.
        waitFor(() -> pending.llTopicReadMore.getVisibility() == View.VISIBLE);
        pending.llTopicReadMore.performClick();
        Intent op = shadowOf(pending).getNextStartedActivity();
        ClassZoneTopicDetailsOpDialogActivity dialog = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class, op).setup().get();
        // The approve action shows for this pending post. Its click raises a confirm dialog whose
        // determine button sends the approval.
        assertEquals(View.VISIBLE, dialog.tvTopicAuditAllow.getVisibility());
        dialog.tvTopicAuditAllow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
        // Polls the server record until auditstatus is 1, then checks that an auditor was
        // recorded.
        waitFor(() -> ScreenSession.get("/coc/v2/groups/topics/302").get("auditstatus").getAsInt() == 1);
        assertNotNull(ScreenSession.get("/coc/v2/groups/topics/302").get("auditor"));

        // filtered to 中一班's approved posts of teachers, then of parents
        filter(zone, "中一班", "教师", "审核通过");
        waitFor(() -> row(zone, 301) < 0 && row(zone, 305) >= 0);
        assertTrue(row(zone, 302) >= 0);
        // The second pass taps only 家长. Topics 305 and 302 then leave the list.
        filter(zone, "家长");
        waitFor(() -> row(zone, 305) < 0);
        assertEquals(-1, row(zone, 302));
    }

    /**
     * The row first drawn for photo post 305 is reused for text post 307, which must hide the
     * photo and the student count. Post 305 then opens in the editor with its text, its first
     * photo and three chosen students.
     */
    @Test
    public void teacherEditsHerPhotoPost() throws Exception {
        signIn("13800000002");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        waitFor(() -> row(zone, 305) >= 0 && row(zone, 307) >= 0);
        // scrolled on, the list draws 刘洋's text post into the row her photo post had: no photo, no students
        ListAdapter a = zone.lvClassZone.getAdapter();
        // getView with a null convertView builds a fresh row, which the next call offers back for
        // reuse.
        View reused = a.getView(row(zone, 305), null, zone.lvClassZone);
        assertTrue(shown(reused, R.id.iv_topic_photo) && shown(reused, R.id.ll_topic_students_count));
        a.getView(row(zone, 307), reused, zone.lvClassZone);
        assertFalse(shown(reused, R.id.iv_topic_photo) || shown(reused, R.id.ll_topic_students_count));
        ClassZoneTopicDetailsActivity details = open(zone, 305);
        waitFor(() -> details.llTopicReadMore.getVisibility() == View.VISIBLE);
        details.llTopicReadMore.performClick();
        ClassZoneTopicDetailsOpDialogActivity op = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        op.tvTopicEditVisible.performClick();
        ClassZoneSendActivity edit = Robolectric.buildActivity(ClassZoneSendActivity.class, shadowOf(op).getNextStartedActivity()).setup().get();
        // The editor loads the post asynchronously, so its text and student count are polled.
        waitFor(() -> "中一班户外活动".equals(edit.etZoneSend.getText().toString()));
        assertEquals("photo1.png", ((MediaData) edit.gvZoneSend.getAdapter().getItem(0)).getFileName());
        waitFor(() -> "已选3人".equals(edit.tvZoneSendCount.getText().toString()));
    }

    /**
     * Saving from the player must write the whole video into the gallery row it inserts. Writes to
     * that row are captured in memory and compared with the bytes served at the same URL.
     */
    @Test
    public void downloadedVideoIsWrittenIntoItsGalleryRow() throws Exception {
        MainerApplication app = signIn("13800000002");
        // the gallery row the save inserts is the run's first, which Robolectric numbers 1
        ByteArrayOutputStream row = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), row);
        // as on a device, the app's files (external storage/Android/data/<package>) lie within what the FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        String url = app.getFileURL("video1.mp4");
        AlbumVideoPlayerFromClassZoneActivity player = Robolectric.buildActivity(AlbumVideoPlayerFromClassZoneActivity.class,
                new Intent(app, AlbumVideoPlayerFromClassZoneActivity.class).putExtra("video_url", url)).setup().get();
        // The title bar's right text starts the save, and the dialog's determine button confirms
        // it.
        player.tbVideoPlayer.findViewById(R.id.tv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
        waitFor(() -> row.size() > 0);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), row.toByteArray());
        }
    }

    /** Opens 筛选, taps the tags with these names and confirms; the list reloads with the choice. */
    private static void filter(ClassZoneActivity zone, String... tags) throws Exception {
        // The title bar's second right view opens the filter screen. The started intent is kept so
        // the result can be delivered against it.
        zone.tbClassZone.findViewById(R.id.tv_title_right1).performClick();
        Intent next = shadowOf(zone).getNextStartedActivity();
        ClassZoneFilterObjectsActivity filter = Robolectric.buildActivity(ClassZoneFilterObjectsActivity.class, next).setup().get();
        waitFor(() -> filter.llClassZoneFilter.findViewById(R.id.tv_choose_name) != null);
        for (String tag : tags) tag(filter.llClassZoneFilter, tag).performClick();
        filter.tvClazzZoneFilterDetermine.performClick();
        // Robolectric does not return results on its own, so the filter screen's result intent is
        // handed to the zone as RESULT_OK.
        shadowOf(zone).receiveResult(next, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /** The tag (the tapped frame) whose label is name. */
    private static View tag(ViewGroup g, String name) {
        // Searches depth-first over the children in order, and the first text view with this id
        // and label wins. Null means no tag matched, which makes the caller's click throw.
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v.getId() == R.id.tv_choose_name && name.contentEquals(((TextView) v).getText())) return (View) v.getParent();
            if (v instanceof ViewGroup && (v = tag((ViewGroup) v, name)) != null) return v;
        }
        return null;
    }

    /** Whether the view with this id shows within the row: it and each group up to the row are visible. */
    private static boolean shown(View row, int id) {
        // Walks from the view up to, but not including, the row, so the row's own visibility is
        // not checked. The id must exist inside the row, or findViewById gives null and the loop
        // throws.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent())
            if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /**
     * Gives the topic's position in the list adapter, skipping non-Topic items, or -1 when the
     * topic is absent or no adapter is set yet. Callers poll it with waitFor.
     */
    private static int row(ClassZoneActivity zone, long topicId) {
        ListAdapter a = zone.lvClassZone.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (a.getItem(i) instanceof Topic && ((Topic) a.getItem(i)).getTopicid() == topicId) return i;
        return -1;
    }

    /** Taps the post in the list; its details open. */
    private static ClassZoneTopicDetailsActivity open(ClassZoneActivity zone, long topicId) throws Exception {
        // A topic missing from the list gives position -1 here.
        zone.lvClassZone.performItemClick(null, row(zone, topicId), 0);
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(ClassZoneTopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        ClassZoneTopicDetailsActivity d = Robolectric.buildActivity(ClassZoneTopicDetailsActivity.class, next).setup().get();
        // Returns only once the comment list holds as many rows as the server has comments for the
        // topic, so callers work with loaded data.
        waitFor(() -> d.lvTopicComment.getAdapter() != null && d.lvTopicComment.getAdapter().getCount() == comments(topicId).size());
        return d;
    }

    private static JsonArray comments(long topicId) {
        // Reads the topic's comments from the server state, not from the screen.
        return ScreenSession.get("/coc/topics/" + topicId + "/comments").getAsJsonArray("comments");
    }
}
