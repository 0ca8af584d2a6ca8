package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import com.mykidedu.android.common.persist.User;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;

/** O4, the older notices: an announcement posted to the teacher's class shows in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InfoSendAnnouncementActivityTest {

    @Test
    public void announcementPostedToTheClassShowsInTheList() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastGroupId(112);
        app.setUser(user);
        Robolectric.buildService(MyKidService.class).create();
        Intent intent = new Intent().putExtra("announce_type", "normal");
        InfoSendAnnouncementActivity list = Robolectric.buildActivity(InfoSendAnnouncementActivity.class, intent).setup().get();
        list.findViewById(R.id.main_title_bar_right_txt).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        InfoSendAnnounPostingActivity posting = Robolectric.buildActivity(InfoSendAnnounPostingActivity.class, next).setup().get();
        ((EditText) posting.findViewById(R.id.et_sendannoun_title)).setText("春游通知");
        ((EditText) posting.findViewById(R.id.et_sendannoun_posting)).setText("周三去公园。");
        posting.findViewById(R.id.main_title_bar_right_txt).performClick();

        ListView rows = list.findViewById(R.id.xlv_sendannoun_announ);
        ServerApp.waitFor(() -> rows.getAdapter().getCount() > 1 && rows.getAdapter().getItem(1) instanceof InfoSendAnnounGetList.Notice
                && "春游通知".equals(((InfoSendAnnounGetList.Notice) rows.getAdapter().getItem(1)).getTitle()));
        assertEquals("中一班", ((InfoSendAnnounGetList.Notice) rows.getAdapter().getItem(1)).getRecvgroupname());
    }
}
