/*
 * Exercises the older student forms against the test server and checks the stored JSON after each
 * save. pick handles the gender and relation pickers. Each picker is started for result by the
 * form, built from that intent, given a checked radio button, and its result handed back to the
 * form by hand, since activities built by Robolectric are not linked to each other. student reads
 * the class 11 roster from the server and finds a student by real name, returning null when none
 * matches. The test submits once with an empty name and once filled in, then reopens the list and
 * edits the new student.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.NsmStudents;
import com.mykidedu.android.common.persist.User;

/** O7, the older student management: an empty name refused, a student added with a parent, then edited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DiscoverStuManagerActivityTest {

    /** Opens the picker the form started, taps a choice and hands its answer back to the form. */
    private static void pick(Activity form, Class<? extends Activity> screen, int choice) {
        // Taking the next started-for-result intent consumes it, so each pick must follow exactly
        // one click that opened a picker.
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(screen, next).setup().get();
        ((RadioButton) picker.findViewById(choice)).setChecked(true);
        // Passes the picker's current result code and data to the form, as a real return would
        // deliver them.
        shadowOf(form).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static JsonObject student(String name) {
        for (JsonElement e : ScreenSession.get("/nsm/schools/1001/students?classid=11").getAsJsonArray("students"))
            if (name.equals(e.getAsJsonObject().get("realname").getAsString())) return e.getAsJsonObject();
        // On null, the caller's next get throws, so a missing student fails the test at that
        // point.
        return null;
    }

    @Test
    public void studentAddedWithParentAndEditedEmptyNameRefused() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000001");
        User user = app.getUser_2();
        user.setLastClassId(11); // the class other tests add to; 中一班 keeps its seeded students
        app.setUser(user);
        DiscoverStuManagerActivity list = Robolectric.buildActivity(DiscoverStuManagerActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gv_stus);
        ServerApp.waitFor(() -> grid.getAdapter().getCount() > 0);
        // The count before adding lets the reopened list be checked for exactly one more student.
        int before = grid.getAdapter().getCount();
        list.findViewById(R.id.main_title_bar_right_txt).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        DiscoverStuInfoAddActivity add = Robolectric.buildActivity(DiscoverStuInfoAddActivity.class, addIntent).setup().get();
        add.findViewById(R.id.main_title_bar_right_txt).performClick();
        assertEquals("小孩姓名不能为空", ShadowToast.getTextOfLatestToast());
        // With an empty name the form shows the toast and stays open instead of saving.
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_estu_name)).setText("钱小花");
        add.findViewById(R.id.tv_estu_gender).performClick();
        pick(add, DiscoverChooseGenderActivity.class, R.id.rb_gender_female);
        ((EditText) add.findViewById(R.id.et_estu_phone)).setText("13900000041");
        ((EditText) add.findViewById(R.id.et_estu_pname)).setText("钱多多");
        add.findViewById(R.id.tv_estu_relation).performClick();
        pick(add, DiscoverChooseRelationActivity.class, R.id.rb_relation_mother);
        add.findViewById(R.id.main_title_bar_right_txt).performClick();
        // The form finishes only after the save, so the roster read next includes the new student.
        ServerApp.waitFor(add::isFinishing);
        JsonObject stored = student("钱小花");
        assertEquals("female", stored.get("gender").getAsString());
        assertEquals("钱多多", stored.get("parentname").getAsString());
        assertEquals("13900000041", stored.get("parentphone").getAsString());
        // The stored values show the female choice saved as a code and the mother choice saved as
        // its label.
        assertEquals("妈妈", stored.get("relation").getAsString());

        list = Robolectric.buildActivity(DiscoverStuManagerActivity.class).setup().get();
        GridView again = list.findViewById(R.id.gv_stus);
        // A freshly built list loads the roster again and must show exactly one student more than
        // before.
        ServerApp.waitFor(() -> again.getAdapter().getCount() == before + 1);
        shadowOf(again).populateItems();
        int at = 0;
        while (!"钱小花".equals(((NsmStudents.Item) again.getAdapter().getItem(at)).getRealname())) at++;
        shadowOf(again).performItemClick(at);
        DiscoverStuInfoActivity info = Robolectric.buildActivity(DiscoverStuInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Waits until the detail has loaded the parent's name before opening edit, so the edit
        // form starts from loaded data.
        ServerApp.waitFor(() -> "钱多多".equals(((TextView) info.findViewById(R.id.tv_stu_pname)).getText().toString()));
        info.findViewById(R.id.main_title_bar_right_txt).performClick();
        DiscoverStuInfoEditActivity edit = Robolectric.buildActivity(DiscoverStuInfoEditActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        // The stored gender code is shown as its display label in the edit form.
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_estu_gender)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_estu_name)).setText("钱小芳");
        edit.findViewById(R.id.main_title_bar_right_txt).performClick();
        ServerApp.waitFor(edit::isFinishing);
        // After the rename the parent's name is still stored, so the edit kept the parent data it
        // was given.
        assertEquals("钱多多", student("钱小芳").get("parentname").getAsString());
    }
}
