/*
 * Creates a custom group by name, adds members through the object chooser by selecting one class
 * as a whole, and saves. It then compares the students of the stored group with the students of
 * that class on the server. The chooser is started for a result from the group screen, so its
 * selection reaches the group screen only through returnResult, which must come before the save
 * click.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.opened;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.returnResult;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.row;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;

import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A custom group made by selecting a whole class holds the class's children. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsCustomGroupSetActivityTest {

    @Test
    public void groupOfAClassHoldsItsChildren() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsCustomGroupSetActivity set = Robolectric.buildActivity(ContactsCustomGroupSetActivity.class,
                new Intent(app, ContactsCustomGroupSetActivity.class)).setup().get();
        set.etCSetName.setText("中一班家长");
        set.llCSetAdd.performClick();
        ContactsChooseObjectActivity chooser = opened(set, ContactsChooseObjectActivity.class);
        ListView groups = chooser.lvChooseObject;
        // The chooser's groups must be loaded before their names can be read.
        waitFor(() -> groups.getCount() > 0);
        // the teachers' group comes first and opened; the class is scrolled to
        for (int i = 0; i < groups.getCount(); i++)
            if ("中一班".equals(((SchoolContacts.GroupContacts) groups.getItemAtPosition(i)).getGroupName())) groups.setSelection(i);
        // setSelection only scrolls the list, so the class row exists only once the list has laid
        // it out, and it is waited for.
        waitFor(() -> row(groups, R.id.tv_group_name, "中一班") != null);
        // Clicking the group's select area picks the whole class.
        row(groups, R.id.tv_group_name, "中一班").findViewById(R.id.ll_group_select).performClick();
        // Confirming ends the chooser with its selection, which the group screen receives on the
        // next line.
        chooser.tvChooseDetermine.performClick();
        returnResult(set, chooser);
        later();
        // Saving sends the group, and the server reads below wait until the screen is finishing.
        set.findViewById(R.id.tv_title_right).performClick();
        waitFor(set::isFinishing);

        // Sets are used, so the order and repeats of ids do not affect the comparison.
        Set<Long> inClass = new HashSet<>(), inGroup = new HashSet<>();
        for (JsonElement s : ScreenSession.get("/nsm/schools/1001/students?classid=12").getAsJsonArray("students"))
            inClass.add(s.getAsJsonObject().get("studentid").getAsLong());
        for (JsonElement g : ScreenSession.get("/nsm/schools/1001/mygroup").getAsJsonArray("items")) {
            // Groups are matched by name only, so an earlier group with the same name would add
            // its students as well.
            if (!"中一班家长".equals(g.getAsJsonObject().get("groupName").getAsString())) continue;
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("studentList"))
                inGroup.add(s.getAsJsonObject().get("studentid").getAsLong());
        }
        // The class must hold three students, so two empty sets can never pass the comparison
        // below.
        assertEquals(3, inClass.size());
        assertEquals(inClass, inGroup);
    }
}
