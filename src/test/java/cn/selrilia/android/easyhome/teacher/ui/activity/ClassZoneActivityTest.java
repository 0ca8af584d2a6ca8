package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin browses the class zone: filters, opens a post, comments, replies, and approves a pending post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ClassZoneActivityTest {

    @Test
    public void commentReplyAndAuditAreStored() throws Exception {
        signIn("13800000001");
        ClassZoneActivity zone = Robolectric.buildActivity(ClassZoneActivity.class).setup().get();
        waitFor(() -> row(zone, 301) >= 0);
        assertEquals(View.GONE, zone.hvClassZoneParents.getVisibility());

        zone.tbClassZone.findViewById(R.id.tv_title_right1).performClick();
        ClassZoneFilterObjectsActivity filter = Robolectric.buildActivity(ClassZoneFilterObjectsActivity.class, shadowOf(zone).getNextStartedActivity()).setup().get();
        waitFor(() -> filter.llClassZoneFilter.findViewById(R.id.tv_choose_name) != null);

        ClassZoneTopicDetailsActivity details = open(zone, 301);
        details.etTopicDetails.setText("");
        details.etTopicDetails.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("输入内容为空, 请检查后再发送. ", ShadowToast.getTextOfLatestToast());
        details.etTopicDetails.setText("谢谢家长的照片");
        details.etTopicDetails.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> comments(301).size() == 2);

        // a parent's comment is answered
        details.lvTopicComment.performItemClick(null, 0, 0);
        assertEquals("回复 张伟 :", details.etTopicDetails.getHint().toString());
        details.etTopicDetails.setText("欢迎下次再来");
        details.etTopicDetails.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> comments(301).size() == 3);
        assertEquals(501, comments(301).get(2).getAsJsonObject().getAsJsonObject("former").get("commentid").getAsLong());

        // the pending post of the other teacher is approved
        ScreenSession.later();
        ClassZoneTopicDetailsActivity pending = open(zone, 302);
        waitFor(() -> pending.llTopicReadMore.getVisibility() == View.VISIBLE);
        pending.llTopicReadMore.performClick();
        Intent op = shadowOf(pending).getNextStartedActivity();
        ClassZoneTopicDetailsOpDialogActivity dialog = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class, op).setup().get();
        assertEquals(View.VISIBLE, dialog.tvTopicAuditAllow.getVisibility());
        dialog.tvTopicAuditAllow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
        waitFor(() -> ScreenSession.get("/coc/v2/groups/topics/302").get("auditstatus").getAsInt() == 1);
        assertNotNull(ScreenSession.get("/coc/v2/groups/topics/302").get("auditor"));
    }

    private static int row(ClassZoneActivity zone, long topicId) {
        ListAdapter a = zone.lvClassZone.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (a.getItem(i) instanceof Topic && ((Topic) a.getItem(i)).getTopicid() == topicId) return i;
        return -1;
    }

    /** Taps the post in the list; its details open. */
    private static ClassZoneTopicDetailsActivity open(ClassZoneActivity zone, long topicId) throws Exception {
        zone.lvClassZone.performItemClick(null, row(zone, topicId), 0);
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(ClassZoneTopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        ClassZoneTopicDetailsActivity d = Robolectric.buildActivity(ClassZoneTopicDetailsActivity.class, next).setup().get();
        waitFor(() -> d.lvTopicComment.getAdapter() != null && d.lvTopicComment.getAdapter().getCount() == comments(topicId).size());
        return d;
    }

    private static JsonArray comments(long topicId) {
        return ScreenSession.get("/coc/topics/" + topicId + "/comments").getAsJsonArray("comments");
    }
}
