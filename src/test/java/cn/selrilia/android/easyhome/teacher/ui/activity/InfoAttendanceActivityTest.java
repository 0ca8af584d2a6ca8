package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import com.mykidedu.android.common.persist.User;

/** O3, the older attendance: a student of the class marked as arrived is stored so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InfoAttendanceActivityTest {

    @Test
    public void studentMarkedArrivedIsStored() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastClassId(12);
        app.setUser(user);
        long before = ScreenSession.get("/nsm/schools/1001/attends/students?classid=12").get("hasentercnt").getAsLong();
        InfoAttendanceActivity screen = Robolectric.buildActivity(InfoAttendanceActivity.class).setup().get();
        View page = screen.getSupportFragmentManager().getFragments().get(0).getView();
        ListView groups = page.findViewById(R.id.lv_togettoschool_attendance);
        ServerApp.waitFor(() -> groups.getAdapter().getCount() == 2);
        shadowOf(groups).populateItems();
        GridView absent = groups.getChildAt(0).findViewById(R.id.gv_attendance_students);
        shadowOf(absent).populateItems();
        shadowOf(absent).performItemClick(0);
        page.findViewById(R.id.bt_togettoschool_mark).performClick();
        ServerApp.waitFor(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, ScreenSession.get("/nsm/schools/1001/attends/students?classid=12").get("hasentercnt").getAsLong());
    }
}
