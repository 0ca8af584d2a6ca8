/*
 * Three album flows on the class zone screen, each built screen by screen from the Intents
 * Robolectric records. A teacher adds student 205 to the album of a photo in post 305 and takes it
 * out again. Face recognition on the same post reports the count stored on the server, and the
 * count row opens the album web page. A second account removes post 301's photo from student 202's
 * album. Server state is read through ScreenSession.get on the topic path. The row, students and
 * childAlbum helpers find posts, read the first photo's student list and open a child's album.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.AlbumStudent;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;

import java.util.concurrent.TimeUnit;

/** A teacher adds a child to the album of a photo in her post and removes it; face recognition answers with the children on a post;
 * the admin takes a photo out of a child's album through 移出相册. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class AlbumSelectStudentJoinActivityTest {

    @Test
    public void childIsAddedToAPhotosAlbumAndRemoved() throws Exception {
        signIn("13800000002");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        ListAdapter topics = zone.lvClassZone.getAdapter();
        // The feed loads asynchronously, so the code waits until post 305 is in the adapter.
        waitFor(() -> row(topics, 305) >= 0);
        ScreenSession.later();
        // getView with a null convertView inflates a fresh row. Clicks on that row still reach the
        // listeners the adapter attached.
        topics.getView(row(topics, 305), null, zone.lvClassZone).findViewById(R.id.ll_topic_photos_one).performClick();
        Intent browse = shadowOf(zone).getNextStartedActivity();
        ImageBrowserFromClassZoneActivity photo = Robolectric.buildActivity(ImageBrowserFromClassZoneActivity.class, browse).setup().get();

        photo.tvImageBrowserJoin.performClick();
        AlbumSelectStudentJoinActivity join = Robolectric.buildActivity(AlbumSelectStudentJoinActivity.class, shadowOf(photo).getNextStartedActivity()).setup().get();
        // Three children must be offered for the photo before one is picked.
        waitFor(() -> join.gvSelectJoin.getAdapter() != null && join.gvSelectJoin.getAdapter().getCount() == 3);
        int pos = 0;
        while (((AlbumStudent) join.gvSelectJoin.getAdapter().getItem(pos)).getStudentid() != 205) pos++;
        join.gvSelectJoin.performItemClick(null, pos, 0);
        join.tvSelectJoinDetermine.performClick();
        // The photo had one child before the add, so two are expected afterwards.
        waitFor(() -> students(305).size() == 2);

        // from the child's album the photo is taken out again
        ImageBrowserFromClassZoneActivity album = Robolectric.buildActivity(ImageBrowserFromClassZoneActivity.class,
                new Intent(browse).putExtra("studentId", 205L)).setup().get();
        album.tvImageBrowserRemove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> students(305).size() == 1);
        assertEquals(203, students(305).get(0).getAsJsonObject().get("studentid").getAsLong());
    }

    @Test
    public void faceRecognitionFindsTheTaggedChildrenWhoseAlbumsShowThePhoto() throws Exception {
        signIn("13800000002");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        // Waits for both the teacher header and post 305, because childAlbum clicks the header.
        waitFor(() -> zone.hvClassZoneTeacher.getVisibility() == View.VISIBLE && row(zone.lvClassZone.getAdapter(), 305) >= 0);
        childAlbum(zone, 203, 305);

        // recognition on the post answers with the children on its photos; its count opens the album page
        ListAdapter topics = zone.lvClassZone.getAdapter();
        ScreenSession.later();
        topics.getView(row(topics, 305), null, zone.lvClassZone).findViewById(R.id.ll_topic_read_more).performClick();
        ClassZoneTopicDetailsOpDialogActivity op = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class, shadowOf(zone).getNextStartedActivity()).setup().get();
        op.tvTopicIdentifyVisible.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
        waitFor(op::isFinishing);
        // The expected count is read from the server after recognition instead of being fixed, and
        // the toast must quote the same number.
        int found = ScreenSession.get("/coc/v2/groups/topics/305").get("studentcnt").getAsInt();
        assertEquals("识别到" + found + "位幼儿", ShadowToast.getTextOfLatestToast());
        ScreenSession.later();
        // Re-binds the row so it reflects the new count; the child list view must now be visible.
        View counted = topics.getView(row(topics, 305), null, zone.lvClassZone).findViewById(R.id.ll_topic_child_list);
        assertEquals(View.VISIBLE, counted.getVisibility());
        counted.performClick();
        // The click starts a web page whose url ends with the post's album path.
        assertTrue(shadowOf(zone).getNextStartedActivity().getStringExtra("url").endsWith("/pages/album/305"));
    }

    @Test
    public void photoIsTakenOutOfAChildsAlbumThroughItsMoreDialog() throws Exception {
        signIn("13800000001");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        waitFor(() -> zone.hvClassZoneTeacher.getVisibility() == View.VISIBLE);
        // Opens student 202's album once it shows post 301.
        AlbumChildActivity child = childAlbum(zone, 202, 301);
        ListAdapter topics = child.lvAlbumChild.getAdapter();
        ScreenSession.later();
        topics.getView(row(topics, 301), null, child.lvAlbumChild).findViewById(R.id.ll_topic_read_more).performClick();
        ClassZoneTopicDetailsOpDialogActivity op = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class, shadowOf(child).getNextStartedActivity()).setup().get();
        // The remove-image action must be visible for this account.
        assertEquals(View.VISIBLE, op.tvTopicDetailsRemoveImage.getVisibility());
        op.tvTopicDetailsRemoveImage.performClick();

        // the post's photo is picked and taken out of this child's album; the album no longer shows the post
        AlbumChildRemoveImageActivity remove = Robolectric.buildActivity(AlbumChildRemoveImageActivity.class, shadowOf(op).getNextStartedActivity()).setup().get();
        // Ticks the first photo's select toggle; the counter must then read one selected item.
        remove.gvRemoveImage.getAdapter().getView(0, null, remove.gvRemoveImage).findViewById(R.id.iv_remove_image_select).performClick();
        assertEquals("已选 1 项", remove.tvSelectRemoveCount.getText().toString());
        remove.tvSelectRemoveDetermine.performClick();
        waitFor(remove::isFinishing);
        // Student 202 must no longer appear in the first photo's student list on the server.
        for (JsonElement left : students(301)) assertNotEquals(202, left.getAsJsonObject().get("studentid").getAsLong());
        // Advances the main looper by a second so delayed work can run. After that, post 301 must
        // drop out of the child's album list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> row(child.lvAlbumChild.getAdapter(), 301) < 0);
    }

    /** The album of a child in the class album (the user's first class), once it shows the post. */
    private static AlbumChildActivity childAlbum(ClassZoneActivity zone, long studentId, long topicId) throws InterruptedException {
        // The teacher header opens the class album grid.
        zone.hvClassZoneTeacher.performClick();
        ClassZoneAlbumActivity album = Robolectric.buildActivity(ClassZoneAlbumActivity.class, shadowOf(zone).getNextStartedActivity()).setup().get();
        waitFor(() -> album.gvZoneAlbum.getCount() > 0);
        int pos = 0;
        while (((AlbumStudent) album.gvZoneAlbum.getItemAtPosition(pos)).getStudentid() != studentId) pos++;
        album.gvZoneAlbum.performItemClick(null, pos, 0);
        AlbumChildActivity child = Robolectric.buildActivity(AlbumChildActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        // Returns only once the child's album lists the given post, so callers can look up its row
        // straight away.
        waitFor(() -> row(child.lvAlbumChild.getAdapter(), topicId) >= 0);
        return child;
    }

    private static int row(ListAdapter topics, long topicId) {
        // Linear search by topic id over items cast to Topic. It returns -1 when the post is
        // absent, which the waits use as "not loaded yet" or "gone".
        for (int i = 0; i < topics.getCount(); i++) if (((Topic) topics.getItem(i)).getTopicid() == topicId) return i;
        return -1;
    }

    private static com.google.gson.JsonArray students(long topicId) {
        // Only the first photo of the post is looked at. The result is the student list stored on
        // the server for that photo.
        return ScreenSession.get("/coc/v2/groups/topics/" + topicId).getAsJsonArray("photos").get(0).getAsJsonObject().getAsJsonArray("studentList");
    }
}
