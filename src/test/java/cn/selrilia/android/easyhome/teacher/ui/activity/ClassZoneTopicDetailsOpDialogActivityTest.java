/*
 * Opens the details of topic 305 directly by its topicId extra, reaches the operations screen
 * through read more, and uses its save action to attach the post to growth records. The popup that
 * the operations screen shows is driven through its content view: one tag is tapped, the child
 * chooser is started, and two students built in the test are returned to it with receiveResult
 * under selectStudents. Confirming closes the operations screen, and the server's profilecnt for
 * the topic must then be 2.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A teacher sends her own post to two children's growth records as a poster; the dialog closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ClassZoneTopicDetailsOpDialogActivityTest {

    @Test
    public void posterForTwoChildrenIsStored() throws Exception {
        signIn("13800000002");
        // The details screen is built from an explicit intent, without going through the zone
        // list.
        ClassZoneTopicDetailsActivity details = Robolectric.buildActivity(ClassZoneTopicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassZoneTopicDetailsActivity.class).putExtra("topicId", 305L)).setup().get();
        // Read more must be visible before it is tapped, because it fires the intent the
        // operations screen is built from.
        waitFor(() -> details.llTopicReadMore.getVisibility() == View.VISIBLE);
        details.llTopicReadMore.performClick();
        ClassZoneTopicDetailsOpDialogActivity op = Robolectric.buildActivity(ClassZoneTopicDetailsOpDialogActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        op.tvTopicDetailsSave.performClick();
        // the school publishes to growth records (GROWTH_PROFILE2): the window opens once the tags are loaded, and one is picked
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow growth = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) growth.getContentView().findViewById(R.id.tf_select_tag)).getChildAt(0).performClick();
        growth.getContentView().findViewById(R.id.tv_select_children).performClick();

        // the children chosen in the growth chooser come back to the window
        Intent choose = shadowOf(op).getNextStartedActivity();
        assertEquals(ClassZoneChooseChildGrowUpActivity.class.getName(), choose.getComponent().getClassName());
        ArrayList<UserStudent> two = new ArrayList<>();
        // Each student is built with only an id and a name made from that id, so the two are
        // distinct.
        for (long id : new long[]{203, 205}) {
            UserStudent s = new UserStudent();
            s.setStudentid(id);
            s.setRealname("幼儿" + id);
            two.add(s);
        }
        // The result goes to op, the activity that started the chooser, which passes the two
        // children on to the open popup.
        shadowOf(op).receiveResult(choose, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectStudents", two));
        growth.getContentView().findViewById(R.id.tv_growth_determine).performClick();
        // The operations screen finishing marks the save as done before the server is read.
        waitFor(op::isFinishing);
        // profilecnt 2 matches the two students sent.
        assertEquals(2, ScreenSession.get("/coc/v2/groups/topics/305").get("profilecnt").getAsInt());
    }
}
