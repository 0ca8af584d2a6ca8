package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import com.google.gson.JsonElement;
import com.mykidedu.android.common.persist.CacheAnnouncement;
import com.mykidedu.android.common.persist.User;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;

/**
 * O4, the older notices: an announcement posted to the teacher's class shows in the list; a courseware
 * found by search is posted, and its unread readers are shown and reminded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InfoSendAnnouncementActivityTest {

    private InfoSendAnnouncementActivity list(String type) {
        ActivityController<InfoSendAnnouncementActivity> list = Robolectric.buildActivity(InfoSendAnnouncementActivity.class,
                new Intent().putExtra("announce_type", type)).setup();
        return list.get();
    }

    @Test
    public void announcementPostedToTheClassShowsInTheList() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastGroupId(112);
        app.setUser(user);
        Robolectric.buildService(MyKidService.class).create();
        InfoSendAnnouncementActivity list = list("normal");
        list.findViewById(R.id.main_title_bar_right_txt).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        InfoSendAnnounPostingActivity posting = Robolectric.buildActivity(InfoSendAnnounPostingActivity.class, next).setup().get();
        ((EditText) posting.findViewById(R.id.et_sendannoun_title)).setText("春游通知");
        ((EditText) posting.findViewById(R.id.et_sendannoun_posting)).setText("周三去公园。");
        posting.findViewById(R.id.main_title_bar_right_txt).performClick();

        ListView rows = list.findViewById(R.id.xlv_sendannoun_announ);
        // the list drops a reload asked while one is loading (the sent one may come after): pulled again as a user would
        ServerApp.waitFor(() -> {
            boolean shown = rows.getAdapter().getCount() > 1 && rows.getAdapter().getItem(1) instanceof InfoSendAnnounGetList.Notice
                    && "春游通知".equals(((InfoSendAnnounGetList.Notice) rows.getAdapter().getItem(1)).getTitle());
            if (!shown) list.onRefresh();
            return shown;
        });
        assertEquals("中一班", ((InfoSendAnnounGetList.Notice) rows.getAdapter().getItem(1)).getRecvgroupname());
    }

    @Test
    public void keptNoticeFailingAtItsSecondGroupIsSentAgainOnlyToTheGroupsLeft() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        CacheAnnouncement kept = new CacheAnnouncement();
        kept.setEventId("kept-two-groups");
        kept.setHolderId(app.getUser_2().getUserId());
        kept.setSchoolId(1001);
        kept.setRecvgroupids(new long[]{112, 999}); // no class has group 999: the server refuses it
        kept.setAnnounType("normal");
        kept.setAnnounTitle("两班通知");
        kept.setReadertype("parent");
        app.getDbHelper().save(kept);
        list("normal");
        for (int start = 1; start <= 2; start++) {
            ShadowToast.reset();
            Robolectric.buildService(MyKidService.class).create().startCommand(0, start);
            ServerApp.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送失败"));
        }
        long sent = 0;
        for (JsonElement n : ScreenSession.get("/nsm/schools/1001/notices?size=100").getAsJsonArray("notices"))
            if ("两班通知".equals(n.getAsJsonObject().get("title").getAsString())) sent++;
        assertEquals(1, sent);
    }

    @Test
    public void coursewareFoundBySearchIsPostedAndItsUnreadReadersAreReminded() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastGroupId(112);
        user.setLastClassId(12);
        user.setLastGradeId(2);
        user.setUserRealName("王芳");
        app.setUser(user);
        InfoSendAnnounCoursewarePostingActivity posting = Robolectric.buildActivity(InfoSendAnnounCoursewarePostingActivity.class).setup().get();
        posting.findViewById(R.id.et_coursewarepost_search).requestFocus();
        ShadowActivity.IntentForResult asked = shadowOf(posting).getNextStartedActivityForResult();
        InfoSendAnnounCoursewareSearchActivity search = Robolectric.buildActivity(InfoSendAnnounCoursewareSearchActivity.class, asked.intent).setup().get();
        EditText words = search.findViewById(R.id.et_coursewaresearch_search);
        words.setText("颜色");
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView found = search.findViewById(R.id.xlv_coursewaresearch_announ);
        ServerApp.waitFor(() -> found.getAdapter().getCount() > 2);
        shadowOf(found).performItemClick(1);
        search.findViewById(R.id.bt_coursewaresearch_determine).performClick();
        shadowOf(posting).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        posting.findViewById(R.id.main_title_bar_right_txt).performClick();
        ServerApp.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        InfoSendAnnouncementActivity list = list("courseware");
        ListView rows = list.findViewById(R.id.xlv_sendannoun_announ);
        ServerApp.waitFor(() -> rows.getAdapter().getCount() > 2);
        int row = 1;
        while (!"王芳老师  发送的课件".equals(((InfoSendAnnounGetList.Notice) rows.getAdapter().getItem(row)).getTitle())) row++;
        InfoSendAnnounGetList.Notice sent = (InfoSendAnnounGetList.Notice) rows.getAdapter().getItem(row);
        assertEquals("认识颜色", sent.getCoursewares().get(0).getWarename());
        shadowOf(rows).performItemClick(row);
        InformNoticesClickDialogActivity actions = Robolectric.buildActivity(InformNoticesClickDialogActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        actions.findViewById(R.id.bt_notices_states).performClick();
        InfoSendAnnounUnReaderActivity readers = Robolectric.buildActivity(InfoSendAnnounUnReaderActivity.class,
                shadowOf(actions).getNextStartedActivity()).setup().get();
        View unread = readers.getSupportFragmentManager().getFragments().get(0).getView();
        GridView parents = unread.findViewById(R.id.gv_read_unread);
        long unreads = ScreenSession.get("/nsm/schools/1001/notices/" + sent.getNoticeid() + "/unreads?isread=false").get("totalcnt").getAsLong();
        ServerApp.waitFor(() -> parents.getAdapter().getCount() == unreads);
        assertEquals(unreads + "人未读", ((TextView) readers.findViewById(R.id.rb_read_unread)).getText().toString());
        unread.findViewById(R.id.tv_read_resend).performClick();
        ServerApp.waitFor(() -> "重发成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
