/*
 * Searches the address book for a child's name and waits until the results show only that person,
 * then opens the person. It checks that the child details screen lists the same parents, in the
 * same order, that the server stores for student 201. The results are nested lists: school rows
 * hold group lists, and group lists hold people lists. found digs into the first entry at each
 * level.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.opened;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.row;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search of the address book finds a child, whose details show the child's parents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsSearchActivityTest {

    /** The list of found people of the first group in the first school row, once it shows only that name. */
    static ListView found(ContactsSearchActivity a, String name) {
        // Each level returns null until it has a laid-out row, so the test can keep polling this
        // method.
        if (a.lvAddress.getChildCount() == 0) return null;
        ListView groups = a.lvAddress.getChildAt(0).findViewById(R.id.lv_contact_class);
        ListView people = groups.getChildCount() == 0 ? null : groups.getChildAt(0).findViewById(R.id.lv_contact_user);
        // Exactly one person row must show, and its name must equal the given name in full, not
        // just start with it.
        return people == null || people.getChildCount() != 1
                || !name.contentEquals(((TextView) people.getChildAt(0).findViewById(R.id.tv_contact_name)).getText()) ? null : people;
    }

    @Test
    public void searchFindsChildWithParents() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsSearchActivity a = Robolectric.buildActivity(ContactsSearchActivity.class,
                new Intent(app, ContactsSearchActivity.class).putExtra("title", "查询")).setup().get();
        a.etAddress.setText("张小明");
        // The search is triggered through the keyboard's search action, the way a user pressing
        // search would.
        a.etAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found(a, "张小明") != null);
        ListView found = found(a, "张小明");
        later();
        // The person row is clicked through its own list's item click, at position 0.
        found.performItemClick(found.getChildAt(0), 0, 0);

        ContactsChildDetailsActivity details = opened(a, ContactsChildDetailsActivity.class);
        // Two parent rows are expected, and the loop below reads exactly those two.
        waitFor(() -> details.lvDChildParent.getChildCount() == 2);
        assertEquals("张小明", details.tvDChildName.getText().toString());
        List<String> shown = new ArrayList<>(), stored = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View r = details.lvDChildParent.getChildAt(i);
            // Each shown row becomes "name mobile". The name view is compared with the stored
            // relation, so the screen must show the relation in that view.
            shown.add(((TextView) r.findViewById(R.id.tv_d_parent_name)).getText() + " " + ((TextView) r.findViewById(R.id.tv_d_parent_mobile)).getText());
        }
        for (JsonElement p : ScreenSession.get("/nsm/schools/1001/students/201/parents").getAsJsonArray("items"))
            stored.add(p.getAsJsonObject().get("relation").getAsString() + " " + p.getAsJsonObject().get("parentphone").getAsString());
        // List equality also checks that the parents are in the same order.
        assertEquals(stored, shown);
    }
}
