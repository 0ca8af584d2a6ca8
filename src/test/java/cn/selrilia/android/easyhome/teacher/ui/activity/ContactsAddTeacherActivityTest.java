/*
 * Signs in as a school user and fills the add-teacher form with a name, a mobile number, a gender
 * picked in a dialog, and a position and a class picked on their chooser screens. It then saves
 * and reads the stored teacher back from the server to check the position and the class.
 * ContactsViews.choose opens each chooser that a row click asked for and hands its result back to
 * the form. The server queries run only after the form screen is finishing, so they read what the
 * save wrote.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.choose;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.clickInDialog;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A new teacher with a position and a class, both picked on the choosers, is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsAddTeacherActivityTest {

    @Test
    public void teacherWithPositionAndClassIsStored() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsAddTeacherActivity a = Robolectric.buildActivity(ContactsAddTeacherActivity.class,
                new Intent(app, ContactsAddTeacherActivity.class)).setup().get();
        a.etTeacherName.setText("吴老师");
        a.etTeacherMobile.setText("13800000019");
        later();
        a.llTeacherGender.performClick();
        // The gender row opens a dialog, and the choice is clicked in the dialog shown last, so no
        // other dialog may open between these two lines.
        clickInDialog(R.id.ll_choose_woman);
        later();
        a.llTeacherPost.performClick();
        choose(a, ContactsChoosePositionActivity.class, R.id.tf_choose_position, "配班老师");
        later();
        a.llTeacherClass.performClick();
        choose(a, ContactsChooseClassActivity.class, R.id.tf_choose_class, "中一班");
        // The class text shows the pick before saving, which proves the chooser's result reached
        // the form.
        assertEquals("中一班", a.tvTeacherClass.getText().toString());
        later();
        // The title bar's right view saves, and the test goes on only once the screen is
        // finishing.
        a.findViewById(R.id.tv_title_right).performClick();
        waitFor(a::isFinishing);

        // The name is URL-encoded as UTF-8 because it is not ASCII, and only the first search
        // match is used, so the name must be unique among the school's teachers.
        JsonObject found = ScreenSession.get("/nsm/schools/1001/teachers/select?searchName=" + URLEncoder.encode("吴老师", "UTF-8")).getAsJsonArray("selects").get(0).getAsJsonObject();
        JsonObject t = ScreenSession.get("/nsm/schools/1001/teachers/" + found.get("teacherid").getAsLong());
        assertEquals("[\"配班老师\"]", t.get("roles").toString());
        // The teacher must be in exactly one class, and that class must carry id 12.
        assertEquals(12, t.getAsJsonArray("classes").get(0).getAsJsonObject().get("classid").getAsInt());
        assertEquals(1, t.getAsJsonArray("classes").size());
    }
}
