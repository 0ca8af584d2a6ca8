/*
 * Simulates another app sharing a PDF with ACTION_SEND and follows the file into a cloud-disk
 * folder. The test registers the bytes under a content URI and leaves one stored user, then waits
 * for ShareReceiveActivity to list the disk. It opens "我的资源" and waits until that folder's
 * contents show, then confirms. Success means a "保存成功" toast, the new file in the list, and the
 * server listing it first in that folder. position finds a row by file name, so the steps do not
 * depend on list order.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.Document;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;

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

    /**
     * Scans the adapter linearly and returns -1 when the name is absent; the waits use -1 as "not
     * loaded yet". Every item must be a Document, or the cast fails.
     */
    private static int position(ShareReceiveActivity a, String name) {
        for (int i = 0; i < a.lvChooseYun.getAdapter().getCount(); i++) {
            if (name.equals(((Document) a.lvChooseYun.getAdapter().getItem(i)).getFilename())) return i;
        }
        return -1;
    }

    @Test
    public void sharedFileIsSavedInTheChosenFolder() throws Exception {
        MainerApplication app = signIn("13800000001");
        UserDao stored = XFZDataBase.getDatabaseInstance(app).getUserDao(); // the screen restores the stored user
        // Deleting before inserting leaves exactly one stored user, the one signIn just set up, so
        // the screen cannot restore a different account.
        stored.deleteAllUsers();
        stored.insertUsers(app.getUser_2());
        Uri shared = Uri.parse("content://com.example.files/docs/期末安排.pdf");
        // Robolectric's content resolver hands back these bytes when the activity opens the shared
        // URI.
        shadowOf(app.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream("%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8)));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared);
        ShareReceiveActivity a = Robolectric.buildActivity(ShareReceiveActivity.class, send).setup().get();

        waitFor(() -> a.lvChooseYun.getAdapter().getCount() > 0);
        // The folder's position is looked up because the server decides the order. If the folder
        // is missing, -1 is passed to performItemClick.
        a.lvChooseYun.performItemClick(null, position(a, "我的资源"), 0);
        // The wait checks both the path label and a file known to be in the folder, so the confirm
        // tap targets the opened folder and not the root.
        waitFor(() -> a.tvChooseYunPath.getText().toString().endsWith("/我的资源") && position(a, "教学计划.docx") >= 0);
        a.tvChooseDetermine.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> position(a, "期末安排.pdf") >= 0);

        // The folder path is URL-encoded because it holds non-ASCII characters and slashes.
        JsonObject folder = ScreenSession.get("/documents?filepath=" + URLEncoder.encode("/我的资源/", "UTF-8"));
        // Only element 0 is checked, so the server must list the newly saved file first.
        assertEquals("期末安排.pdf", folder.getAsJsonArray("list").get(0).getAsJsonObject().get("filename").getAsString());
    }
}
