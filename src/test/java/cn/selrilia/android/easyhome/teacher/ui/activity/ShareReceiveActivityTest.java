package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A file another app shares is saved into the folder the teacher opens on the cloud disk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ShareReceiveActivityTest {

    @Test
    public void sharedFileIsSavedInTheChosenFolder() throws Exception {
        MainerApplication app = signIn("13800000001");
        Uri shared = Uri.parse("content://com.example.files/docs/期末安排.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream("%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8)));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared);
        ShareReceiveActivity a = Robolectric.buildActivity(ShareReceiveActivity.class, send).setup().get();

        waitFor(() -> a.lvChooseYun.getAdapter().getCount() == 1); // the folder 我的资源
        a.lvChooseYun.performItemClick(null, 0, 0);
        waitFor(() -> a.lvChooseYun.getAdapter().getCount() == 1 && a.tvChooseYunPath.getText().toString().endsWith("/我的资源"));
        a.tvChooseDetermine.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> a.lvChooseYun.getAdapter().getCount() == 2);

        JsonObject folder = ScreenSession.get("/documents?filepath=" + URLEncoder.encode("/我的资源/", "UTF-8"));
        assertEquals(2, folder.get("totalcnt").getAsInt());
        assertEquals("期末安排.pdf", folder.getAsJsonArray("list").get(0).getAsJsonObject().get("filename").getAsString());
    }
}
