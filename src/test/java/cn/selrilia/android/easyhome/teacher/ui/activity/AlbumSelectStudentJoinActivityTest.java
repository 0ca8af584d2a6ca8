package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/** A teacher adds a child to the album of a photo in her post, then removes the child again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class AlbumSelectStudentJoinActivityTest {

    @Test
    public void childIsAddedToAPhotosAlbumAndRemoved() throws Exception {
        signIn("13800000002");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        ListAdapter topics = zone.lvClassZone.getAdapter();
        waitFor(() -> row(topics, 305) >= 0);
        ScreenSession.later();
        topics.getView(row(topics, 305), null, zone.lvClassZone).findViewById(R.id.ll_topic_photos_one).performClick();
        Intent browse = shadowOf(zone).getNextStartedActivity();
        ImageBrowserFromClassZoneActivity photo = Robolectric.buildActivity(ImageBrowserFromClassZoneActivity.class, browse).setup().get();

        photo.tvImageBrowserJoin.performClick();
        AlbumSelectStudentJoinActivity join = Robolectric.buildActivity(AlbumSelectStudentJoinActivity.class, shadowOf(photo).getNextStartedActivity()).setup().get();
        waitFor(() -> join.gvSelectJoin.getAdapter() != null && join.gvSelectJoin.getAdapter().getCount() == 3);
        int pos = 0;
        while (((AlbumStudent) join.gvSelectJoin.getAdapter().getItem(pos)).getStudentid() != 205) pos++;
        join.gvSelectJoin.performItemClick(null, pos, 0);
        join.tvSelectJoinDetermine.performClick();
        waitFor(() -> students(305).size() == 2);

        // from the child's album the photo is taken out again
        ImageBrowserFromClassZoneActivity album = Robolectric.buildActivity(ImageBrowserFromClassZoneActivity.class,
                new Intent(browse).putExtra("studentId", 205L)).setup().get();
        album.tvImageBrowserRemove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> students(305).size() == 1);
        assertEquals(203, students(305).get(0).getAsJsonObject().get("studentid").getAsLong());
    }

    private static int row(ListAdapter topics, long topicId) {
        for (int i = 0; i < topics.getCount(); i++) if (((Topic) topics.getItem(i)).getTopicid() == topicId) return i;
        return -1;
    }

    private static com.google.gson.JsonArray students(long topicId) {
        return ScreenSession.get("/coc/v2/groups/topics/" + topicId).getAsJsonArray("photos").get(0).getAsJsonObject().getAsJsonArray("studentList");
    }
}
