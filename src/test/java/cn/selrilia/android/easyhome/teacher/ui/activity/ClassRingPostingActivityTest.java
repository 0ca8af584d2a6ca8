/*
 * Drives the older class ring from start to finish against the test server. It seeds the album
 * cache with one PNG, posts it with a caption from ClassRingPostingActivity, then finds that post
 * in the profile album list and favourites and comments on its photo. Each screen is built by hand
 * from the intent the previous one fired, through InformLessonPlanListActivityTest.open. Server
 * state is read back through ScreenSession.get and waited for with ServerApp.waitFor rather than
 * asserted at once. The row helper locates the post by its caption wherever it sits in the list.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import com.mykidedu.android.common.persist.CacheUpload;
import com.mykidedu.android.common.persist.User;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;

/** O6, the older class ring: a post with a photo reaches the server and shows, and a comment on its photo is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ClassRingPostingActivityTest {

    @Test
    public void postWithPhotoShowsAndPhotoCommentIsStored() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        // The last group and class are set and stored with setUser before any screen is built, so
        // the posting screen and the album intent below (groupid 112) refer to the same group.
        user.setLastGroupId(112);
        user.setLastClassId(12);
        app.setUser(user);
        Robolectric.buildService(MyKidService.class).create();
        // a photo the app's camera took earlier, kept in its album
        File photo = new File(app.getFilesDir(), "ring.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cache row records the photo's path under the signed-in user's id, so the album has a
        // photo to offer.
        app.getDbHelper().save(new CacheUpload(System.currentTimeMillis(), "", photo.getPath(), 2, user.getUserId()));

        Activity posting = Robolectric.buildActivity(ClassRingPostingActivity.class).setup().get();
        GridView tiles = posting.findViewById(R.id.gv_posting);
        shadowOf(tiles).populateItems();
        // The last tile is the one that starts the album; with N tiles its index is N - 1,
        // whatever tiles come before it.
        shadowOf(tiles).performItemClick(tiles.getAdapter().getCount() - 1);
        Activity album = InformLessonPlanListActivityTest.open(shadowOf(posting).getNextStartedActivity());
        // Idling the main looper for a second lets the album's pending work run before its grid is
        // populated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView photos = album.findViewById(R.id.gv_cameraalbum);
        shadowOf(photos).populateItems();
        ((CheckBox) photos.getChildAt(1).findViewById(R.id.cb_cameraalbum_check)).setChecked(true);
        album.findViewById(R.id.ll_cameraalbum__complete).performClick();
        Activity posting2 = InformLessonPlanListActivityTest.open(shadowOf(album).getNextStartedActivity());
        ((EditText) posting2.findViewById(R.id.et_posting)).setText("中一班的手工作品");
        // The right title text publishes the post with the caption just entered.
        posting2.findViewById(R.id.main_title_bar_right_txt).performClick();

        Intent mine = new Intent().putExtra("userid", user.getUserId()).putExtra("groupid", 112L);
        // Waits until the caption appears in the user's albums on the server, so the album list is
        // built with the post already present.
        ServerApp.waitFor(() -> ScreenSession.get("/coc/albums?userid=" + user.getUserId()).toString().contains("中一班的手工作品"));
        Activity albumList = Robolectric.buildActivity(ProfileMyPhotoAlbumActivity.class, mine).setup().get();
        ListView topics = albumList.findViewById(R.id.xlv_photoalbum);
        // The row is looked for twice: first until the adapter holds the post, then again after
        // populateItems, and that index is used for both the item and its child view.
        ServerApp.waitFor(() -> row(topics) >= 0);
        shadowOf(topics).populateItems();
        int row = row(topics);
        GroupShareItem posted = (GroupShareItem) topics.getAdapter().getItem(row);
        assertEquals(1, posted.getPhotos().size());
        // getChildAt takes an on-screen index, so the first visible position is subtracted; with
        // the post at row 3 and row 1 first visible, child 2 is used.
        GridView rowPhotos = topics.getChildAt(row - topics.getFirstVisiblePosition()).findViewById(R.id.gv_album_photos);
        shadowOf(rowPhotos).populateItems();
        shadowOf(rowPhotos).performItemClick(0);
        Activity viewer = InformLessonPlanListActivityTest.open(shadowOf(albumList).getNextStartedActivity());
        long photoid = posted.getPhotos().get(0).getPhotoid();
        // A non-empty flower count marks the viewer as loaded before its buttons are tapped.
        ServerApp.waitFor(() -> ((TextView) viewer.findViewById(R.id.tv_transparentbottom_flower)).getText().length() > 0);
        viewer.findViewById(R.id.tv_transparentbottom_favorites).performClick();
        // The favourite is checked on the server's photo record through hasmyfavor, not in the
        // view.
        ServerApp.waitFor(() -> ScreenSession.get("/coc/photos/" + photoid).get("hasmyfavor").getAsBoolean());
        viewer.findViewById(R.id.tv_transparentbottom_comment).performClick();
        Activity comments = InformLessonPlanListActivityTest.open(shadowOf(viewer).getNextStartedActivity());
        ((EditText) comments.findViewById(R.id.et_comment_send)).setText("做得真好");
        comments.findViewById(R.id.bt_comment_send).performClick();
        // totalcnt equal to 1 means this one comment was stored; the assertion after it reads its
        // contents.
        ServerApp.waitFor(() -> ScreenSession.get("/coc/photos/" + photoid + "/comments").get("totalcnt").getAsInt() == 1);
        assertEquals("做得真好", ScreenSession.get("/coc/photos/" + photoid + "/comments").getAsJsonArray("comments").get(0).getAsJsonObject().get("contents").getAsString());
    }

    /** Where the posted topic is in the album list, or -1. */
    private static int row(ListView topics) {
        // Returns the first matching index; items that are not GroupShareItem are skipped by the
        // instanceof check.
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            Object item = topics.getAdapter().getItem(i);
            if (item instanceof GroupShareItem && "中一班的手工作品".equals(((GroupShareItem) item).getContents())) return i;
        }
        return -1;
    }
}
