/*
 * Adds a child through ContactsAddChildActivity as the admin, then edits stored children from
 * their details, first as the admin and then as a teacher, and checks each result on the server.
 * Dialogs are answered with ContactsViews.clickInDialog, chooser screens are opened with opened or
 * choose, and their results are fed back with returnResult; ScreenSession.later is called before
 * most taps. editFromDetails chains search, details, edit and class chooser, and compares the
 * classes offered with the server's own class list for the signed-in role.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.choose;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.clickInDialog;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.opened;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.returnResult;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new child with a class picked on the chooser and two parents is stored; a child without a name is not; edited from their details,
 * the admin is offered every class, a teacher only the classes she teaches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsAddChildActivityTest {

    @Test
    public void childWithClassAndTwoParentsIsStored() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsAddChildActivity a = Robolectric.buildActivity(ContactsAddChildActivity.class,
                new Intent(app, ContactsAddChildActivity.class).putExtra("hasSchoolStuMng", true)).setup().get();
        later();
        a.findViewById(R.id.tv_title_right).performClick();
        // Saving with no name shows 请输入姓名 and opens no dialog.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        a.etChildName.setText("周小燕");
        later();
        a.llChildGender.performClick();
        clickInDialog(R.id.ll_choose_woman);
        later();
        a.llChildAge.performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) find(date.getWindow().getDecorView(), DatePicker.class)).updateDate(2020, 4, 6);
        // The dialog's buttons are reached by position: the third child of the picker's parent,
        // whose second child is tapped to accept the date.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) find(date.getWindow().getDecorView(), DatePicker.class).getParent()).getChildAt(2);
        buttons.getChildAt(1).performClick();
        later();
        a.llChildClass.performClick();
        // choose opens the class chooser and picks 小一班; the student is later looked up under
        // classid 11.
        choose(a, ContactsChooseClassActivity.class, R.id.tf_choose_class, "小一班");

        // Each entry holds the name, the mobile number and the relation view id as a string,
        // because the array is String[][]; the id is parsed back when the relation dialog is
        // answered.
        for (String[] p : new String[][]{{"周强", "13900000021", R.id.ll_choose_father + ""}, {"吴敏", "13900000022", R.id.ll_choose_mother + ""}}) {
            later();
            a.ivChildPmanage.performClick();
            // Waits until a started activity is queued, so that opened has an intent to build the
            // parent screen from.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            ContactsAddParentActivity parent = opened(a, ContactsAddParentActivity.class);
            parent.etParentName.setText(p[0]);
            parent.etParentMobile.setText(p[1]);
            later();
            parent.llParentRelation.performClick();
            clickInDialog(Integer.parseInt(p[2]));
            // The relation is picked and then confirmed with bt_choose_determine in the same
            // dialog.
            clickInDialog(R.id.bt_choose_determine);
            later();
            parent.findViewById(R.id.tv_title_right).performClick();
            waitFor(parent::isFinishing);
            // Each parent is returned before the next round starts, so the mother is added after
            // the father and the checks below read them in that order.
            returnResult(a, parent);
        }

        JsonObject st = null;
        // The new student is found by name in class 11's list; if the name occurs more than once,
        // the last match is kept.
        for (com.google.gson.JsonElement e : ScreenSession.get("/nsm/schools/1001/students?classid=11").getAsJsonArray("students")) {
            if ("周小燕".equals(e.getAsJsonObject().get("realname").getAsString())) st = e.getAsJsonObject();
        }
        assertEquals("2020-05-06", st.get("birthday").getAsString());
        // studentstatus 0 is the value the new child is stored with.
        assertEquals(0, st.get("studentstatus").getAsInt());
        JsonArray parents = ScreenSession.get("/nsm/schools/1001/students/" + st.get("studentid").getAsLong() + "/parents").getAsJsonArray("items");
        assertEquals("13900000021", parents.get(0).getAsJsonObject().get("parentphone").getAsString());
        assertEquals("13900000022", parents.get(1).getAsJsonObject().get("parentphone").getAsString());

        // edited from her details (found by search), the admin is offered every class of the school, as a school manager
        Set<String> every = new TreeSet<>();
        // Every class name across all grades goes into a sorted set of the same kind as the
        // offered set, so equals compares the names regardless of order.
        for (JsonElement g : ScreenSession.get("/nsm/schools/1001/classes").getAsJsonArray("grades"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) every.add(c.getAsJsonObject().get("classname").getAsString());
        editFromDetails(app, "周小燕", "小一班", every, true, "周晓燕");
        assertTrue(ScreenSession.get("/nsm/schools/1001/students?classid=11").toString().contains("周晓燕"));

        // a teacher, editing a child of her class from its details, is offered only the classes she teaches, and the save is accepted
        app = signIn("13800000002");
        Set<String> hers = new TreeSet<>();
        // The teacher's own classes come from her teacher record on the server, and her chooser
        // must offer exactly these.
        for (JsonElement c : ScreenSession.get("/nsm/schools/1001/teachers/" + app.getUser_2().getUserId()).getAsJsonArray("classes"))
            hers.add(c.getAsJsonObject().get("classname").getAsString());
        // manage false expects the edit screen to pass hasManage false to the class chooser.
        editFromDetails(app, "赵小宝", "中一班", hers, false, "赵晓宝");
        assertTrue(ScreenSession.get("/nsm/schools/1001/students?classid=12").toString().contains("赵晓宝"));
    }

    /** Finds the child by search, edits it from its details: the class chooser offers the expected classes, then the new name is saved. */
    private static void editFromDetails(MainerApplication app, String name, String className, Set<String> expected, boolean manage, String newName)
            throws InterruptedException {
        ContactsSearchActivity search = Robolectric.buildActivity(ContactsSearchActivity.class,
                new Intent(app, ContactsSearchActivity.class).putExtra("title", "查询")).setup().get();
        search.etAddress.setText(name);
        search.etAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // found comes from ContactsSearchActivityTest and is null until the search list holds the
        // name.
        waitFor(() -> ContactsSearchActivityTest.found(search, name) != null);
        later();
        // The item click passes the list's first child and position 0, so the first result is
        // opened.
        ContactsSearchActivityTest.found(search, name).performItemClick(ContactsSearchActivityTest.found(search, name).getChildAt(0), 0, 0);
        ContactsChildDetailsActivity details = opened(search, ContactsChildDetailsActivity.class);
        waitFor(() -> name.equals(details.tvDChildName.getText().toString()));
        later();
        details.findViewById(R.id.tv_title_right).performClick();
        ContactsAddChildActivity edit = opened(details, ContactsAddChildActivity.class);
        // The edit screen must show the child's current class before the chooser is opened.
        waitFor(() -> className.equals(edit.tvChildClass.getText().toString()));
        later();
        edit.llChildClass.performClick();
        // peekNextStartedActivity reads the chooser intent without consuming it, so opened can
        // still build the chooser from it on the next line.
        assertEquals(manage, shadowOf(edit).peekNextStartedActivity().getBooleanExtra("hasManage", false));
        ContactsChooseClassActivity chooser = opened(edit, ContactsChooseClassActivity.class);
        Set<String> offered = new TreeSet<>();
        // Waiting for the exact count means the loop reads every offered tag; one extra class
        // would keep the wait false.
        waitFor(() -> chooser.tfChooseClass.getChildCount() == expected.size());
        for (int i = 0; i < expected.size(); i++)
            offered.add(((TextView) chooser.tfChooseClass.getChildAt(i).findViewById(R.id.tv_choose_name)).getText().toString());
        assertEquals(expected, offered);
        // The chooser's title action confirms the unchanged class, and returnResult brings it back
        // to the edit screen.
        chooser.findViewById(R.id.tv_title_right).performClick();
        returnResult(edit, chooser);
        edit.etChildName.setText(newName);
        later();
        // Saving with the new name must close the edit screen, which the callers follow with a
        // check on the server.
        edit.findViewById(R.id.tv_title_right).performClick();
        waitFor(edit::isFinishing);
    }

    /**
     * Searches depth-first for the first view of the given type, testing the root itself first;
     * null means no match anywhere in the tree.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
