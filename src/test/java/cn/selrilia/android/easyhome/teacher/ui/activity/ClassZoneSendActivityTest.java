/*
 * Takes one post from ClassZoneSendActivity to the server and back into ClassZoneActivity. The
 * album's photo pick is handed to the send screen with receiveResult, while the recipient chooser
 * is driven through its own views and its result is passed back the same way. After publishing,
 * the stored topic is read from class 12's topic list, its photo is downloaded through getImageURL
 * and decoded to check its width, and a fresh zone list must show the post as its first topic.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A teacher posts text and a photo to the class she teaches; it reaches the server, the photo comes back by its name, and the post shows in her class zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ClassZoneSendActivityTest {

    @Test
    public void postWithTextAndPhotoReachesTheClassZone() throws Exception {
        // the login keeps the school's photo size limit
        MainerApplication app = signIn("13800000002");
        // A maximum width of 1024 leaves the 40-pixel test image unscaled, so the width read back
        // from the server is still 40.
        app.setImageCompressDefaultMaxWidth(1024);
        // The permission is granted before the screen is built, so the screen starts with it in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(TeacherConfig.PERMISSION_GLOBAL_SELECT);
        ClassZoneSendActivity send = Robolectric.buildActivity(ClassZoneSendActivity.class).setup().get();
        View publish = send.tbZoneSend.findViewById(R.id.tv_title_right);
        publish.performClick();
        // Before anything is added, publishing is refused with this toast.
        assertEquals("请添加帖子内容", ShadowToast.getTextOfLatestToast());

        // the photo picked in the album comes back to the post grid
        send.gvZoneSend.performItemClick(null, 0, 0);
        Intent album = shadowOf(send).getNextStartedActivity();
        assertEquals(ClassZoneSendAlbumOpDialogActivity.class.getName(), album.getComponent().getClassName());
        // A 40 by 30 PNG is written under the app's external files directory, and its path is what
        // the album result carries under selectedImages.
        File photo = new File(send.getExternalFilesDir(null), "garden.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", picked));
        // With one photo picked, the grid holds 3 entries; index 0 is drawn on the next line.
        assertEquals(3, send.gvZoneSend.getAdapter().getCount());
        send.gvZoneSend.getAdapter().getView(0, null, send.gvZoneSend); // draws the local photo
        send.etZoneSend.setText("中一班的手工课");

        // who may see it: the pupils of her one class
        send.llZoneSend.performClick();
        Intent choose = shadowOf(send).getNextStartedActivity();
        ClassZoneChooseRecipientActivity who = Robolectric.buildActivity(ClassZoneChooseRecipientActivity.class, choose).setup().get();
        // Two rows mean the recipient list has loaded; the student area of row 1 is tapped.
        waitFor(() -> who.lvChooseRecipient.getAdapter().getCount() == 2);
        who.lvChooseRecipient.getAdapter().getView(1, null, who.lvChooseRecipient).findViewById(R.id.ll_recipient_student).performClick();
        who.tvChooseRecipientDetermine.performClick();
        // The chooser's result intent is passed back by hand, as the send screen would receive it
        // when the chooser finishes.
        shadowOf(send).receiveResult(choose, Activity.RESULT_OK, shadowOf(who).getResultIntent());
        // The count label reads 已选3人 after that single tap.
        assertEquals("已选3人", send.tvZoneSendCount.getText().toString());

        ScreenSession.later();
        publish.performClick();
        // The send screen finishing marks the post as published before the server is queried.
        waitFor(send::isFinishing);
        // Element 0 of class 12's topic list is taken as this post and is checked by its contents
        // and photo count.
        JsonObject mine = ScreenSession.get("/coc/v2/schools/1001/topics?classid=12").getAsJsonArray("topics").get(0).getAsJsonObject();
        assertEquals("中一班的手工课", mine.get("contents").getAsString());
        assertEquals(1, mine.getAsJsonArray("photos").size());
        // the photo comes back from the server by the name the post holds
        String name = mine.getAsJsonArray("photos").get(0).getAsJsonObject().get("filename").getAsString();
        // getImageURL turns the stored filename into a URL that the test opens directly; decoding
        // it and reading width 40 shows the stored file is the picked image.
        try (InputStream back = new URL(app.getImageURL(name)).openStream()) {
            assertEquals(40, ImageIO.read(back).getWidth());
        }

        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        waitFor(() -> zone.lvClassZone.getAdapter() != null && zone.lvClassZone.getAdapter().getCount() > 0);
        // Header views take adapter positions in a ListView, so the first topic sits at index
        // getHeaderViewsCount(); with one header it is item 1.
        Topic first = (Topic) zone.lvClassZone.getAdapter().getItem(((ListView) zone.lvClassZone).getHeaderViewsCount());
        assertEquals("中一班的手工课", first.getContents());
    }
}
