/*
 * Tests sending a notice. It chooses a custom group as recipients and attaches one file from the
 * cloud disk and one written to the phone. It checks that a missing title is refused, then that
 * the sent notice is stored with its title, files and reader type. next() builds the screen a
 * parent started for a result without taking its intent. back() then takes that intent and hands
 * the child's result to the parent. Each child's next() and back() must pair up in order. The
 * phone file is downloaded again by its stored name and compared byte for byte.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.Document;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A notice goes to a custom group with a file from the cloud disk and one from the phone, which comes back by its name; without a title it is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class NoticeSendActivityTest {

    /** Starts the screen the parent started, as the user sees it. */
    private static <T extends Activity> T next(Activity parent, Class<T> type) {
        // Peeks, leaving the intent queued so back() can later take it as the request intent.
        Intent started = shadowOf(parent).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // Takes the parent's next started intent as the request, which consumes what next()
        // peeked. A parent must not start another screen before this runs.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(child).getResultIntent());
    }

    /**
     * Scans the disk list by file name and returns -1 when absent, which the waits below treat as
     * not loaded yet.
     */
    private static int position(ChooseYunPanActivity disk, String name) {
        for (int i = 0; i < disk.lvChooseYun.getAdapter().getCount(); i++) {
            if (name.equals(((Document) disk.lvChooseYun.getAdapter().getItem(i)).getFilename())) return i;
        }
        return -1;
    }

    @Test
    public void noticeToCustomGroupWithCloudFileIsStored() throws Exception {
        MainerApplication app = signIn("13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoticeSendActivity send = Robolectric.buildActivity(NoticeSendActivity.class).setup().get();

        ScreenSession.later();
        send.llNoticeSend.performClick();
        NoticeSendChooseObjectActivity object = next(send, NoticeSendChooseObjectActivity.class);
        ScreenSession.later();
        object.llAChooseFenzu.performClick();
        NoticeSendChooseGroupActivity group = next(object, NoticeSendChooseGroupActivity.class);
        waitFor(() -> group.lvSaChooseGroup.getAdapter().getCount() > 0);
        ListView groups = group.lvSaChooseGroup;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if ("家委会".equals(((SchoolContacts.GroupContacts) groups.getAdapter().getItem(i)).getGroupName())) {
                // getView builds a fresh row for position i, and clicking its select control runs
                // that row's listener even though the row is not on screen.
                groups.getAdapter().getView(i, null, groups).findViewById(R.id.ll_sa_choose_select).performClick();
            }
        }
        ScreenSession.later();
        group.tvSaChooseDetermine.performClick();
        back(object, group);
        ScreenSession.later();
        object.tvAChooseDetermine.performClick();
        back(send, object);
        // The count text is built from the chosen group's members; the group "家委会" gives one
        // teacher and two children.
        waitFor(() -> send.tvNoticeSendCount.getText().toString().contains("教师1人，幼儿2人"));

        ScreenSession.later();
        send.llNoticeSendEnclosure.performClick();
        NoticeSendEnclosureOpDialogActivity op = next(send, NoticeSendEnclosureOpDialogActivity.class);
        op.tvEnclosureDocument.performClick();
        ChooseYunPanActivity disk = next(op, ChooseYunPanActivity.class);
        waitFor(() -> position(disk, "我的资源") >= 0);
        // Clicking the folder loads its contents, so the file is waited for separately.
        disk.lvChooseYun.performItemClick(null, position(disk, "我的资源"), 0);
        waitFor(() -> position(disk, "教学计划.docx") >= 0);
        disk.lvChooseYun.performItemClick(null, position(disk, "教学计划.docx"), 0);
        ScreenSession.later();
        disk.tvChooseYunDetermine.performClick();
        back(op, disk);
        back(send, op);
        // The cloud file is the first attachment.
        assertEquals(1, send.lvNoticeEnclosure.getAdapter().getCount());

        // and a file from the phone
        File local = new File(send.getExternalFilesDir(null), "活动安排.txt");
        Files.write(local.toPath(), "周五春游".getBytes(StandardCharsets.UTF_8));
        ScreenSession.later();
        send.llNoticeSendEnclosure.performClick();
        NoticeSendEnclosureOpDialogActivity phone = next(send, NoticeSendEnclosureOpDialogActivity.class);
        phone.tvEnclosureLocal.performClick();
        Intent files = shadowOf(phone).getNextStartedActivity();
        assertEquals(WebUseChooseFileActivity.class.getName(), files.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(local.getPath());
        // Stands in for the file picker's answer: RESULT_OK with a "selectFiles" list holding that
        // one path, delivered to the attachment screen.
        shadowOf(phone).receiveResult(files, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectFiles", picked));
        back(send, phone);
        assertEquals(2, send.lvNoticeEnclosure.getAdapter().getCount());

        send.etNoticeSendContent.setText("请查收附件");
        ScreenSession.later();
        send.tbNoticeSend.findViewById(R.id.tv_title_right).performClick();
        // With content but no title, the send is refused with "请填写公告标题".
        assertEquals("请填写公告标题", ShadowToast.getTextOfLatestToast());

        send.etNoticeSendTitle.setText("学期计划");
        ScreenSession.later();
        send.tbNoticeSend.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first notice in the server's list as the one just sent.
        JsonObject sent = ScreenSession.get("/nsm/schools/1001/notices").getAsJsonArray("notices").get(0).getAsJsonObject();
        assertEquals("学期计划", sent.get("title").getAsString());
        // The cloud file is stored by its disk key, doc1.docx.
        assertEquals("doc1.docx", sent.getAsJsonArray("files").get(0).getAsJsonObject().get("filekey").getAsString());
        // the phone's file comes back from the server by the name the notice holds
        String name = sent.getAsJsonArray("files").get(1).getAsJsonObject().get("filename").getAsString();
        // Downloads from the URL the app builds from the stored name and compares it with the file
        // written above.
        try (InputStream back = new URL(app.getFileURL(name)).openStream()) {
            assertArrayEquals(Files.readAllBytes(local.toPath()), back.readAllBytes());
        }
        assertEquals("teacherparent", sent.get("readertype").getAsString()); // the group's teacher and children
    }
}
