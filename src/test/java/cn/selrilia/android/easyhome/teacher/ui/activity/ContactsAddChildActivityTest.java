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

/** A new child with a class picked on the chooser and two parents is stored; a child without a name is not; edited from her details,
 * the admin is offered every class. */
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
        ViewGroup buttons = (ViewGroup) ((ViewGroup) find(date.getWindow().getDecorView(), DatePicker.class).getParent()).getChildAt(2);
        buttons.getChildAt(1).performClick();
        later();
        a.llChildClass.performClick();
        choose(a, ContactsChooseClassActivity.class, R.id.tf_choose_class, "小一班");

        for (String[] p : new String[][]{{"周强", "13900000021", R.id.ll_choose_father + ""}, {"吴敏", "13900000022", R.id.ll_choose_mother + ""}}) {
            later();
            a.ivChildPmanage.performClick();
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            ContactsAddParentActivity parent = opened(a, ContactsAddParentActivity.class);
            parent.etParentName.setText(p[0]);
            parent.etParentMobile.setText(p[1]);
            later();
            parent.llParentRelation.performClick();
            clickInDialog(Integer.parseInt(p[2]));
            clickInDialog(R.id.bt_choose_determine);
            later();
            parent.findViewById(R.id.tv_title_right).performClick();
            waitFor(parent::isFinishing);
            returnResult(a, parent);
        }

        JsonObject st = null;
        for (com.google.gson.JsonElement e : ScreenSession.get("/nsm/schools/1001/students?classid=11").getAsJsonArray("students")) {
            if ("周小燕".equals(e.getAsJsonObject().get("realname").getAsString())) st = e.getAsJsonObject();
        }
        assertEquals("2020-05-06", st.get("birthday").getAsString());
        assertEquals(0, st.get("studentstatus").getAsInt());
        JsonArray parents = ScreenSession.get("/nsm/schools/1001/students/" + st.get("studentid").getAsLong() + "/parents").getAsJsonArray("items");
        assertEquals("13900000021", parents.get(0).getAsJsonObject().get("parentphone").getAsString());
        assertEquals("13900000022", parents.get(1).getAsJsonObject().get("parentphone").getAsString());

        // edited from her details (found by search), the admin is offered every class of the school, as a school manager
        ContactsSearchActivity search = Robolectric.buildActivity(ContactsSearchActivity.class,
                new Intent(app, ContactsSearchActivity.class).putExtra("title", "查询")).setup().get();
        search.etAddress.setText("周小燕");
        search.etAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ContactsSearchActivityTest.found(search, "周小燕") != null);
        later();
        ContactsSearchActivityTest.found(search, "周小燕").performItemClick(ContactsSearchActivityTest.found(search, "周小燕").getChildAt(0), 0, 0);
        ContactsChildDetailsActivity details = opened(search, ContactsChildDetailsActivity.class);
        waitFor(() -> "周小燕".equals(details.tvDChildName.getText().toString()));
        later();
        details.findViewById(R.id.tv_title_right).performClick();
        ContactsAddChildActivity edit = opened(details, ContactsAddChildActivity.class);
        waitFor(() -> "小一班".equals(edit.tvChildClass.getText().toString()));
        later();
        edit.llChildClass.performClick();
        assertTrue(shadowOf(edit).peekNextStartedActivity().getBooleanExtra("hasManage", false));
        ContactsChooseClassActivity chooser = opened(edit, ContactsChooseClassActivity.class);
        Set<String> every = new TreeSet<>(), offered = new TreeSet<>();
        for (JsonElement g : ScreenSession.get("/nsm/schools/1001/classes").getAsJsonArray("grades"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) every.add(c.getAsJsonObject().get("classname").getAsString());
        waitFor(() -> chooser.tfChooseClass.getChildCount() == every.size());
        for (int i = 0; i < every.size(); i++)
            offered.add(((TextView) chooser.tfChooseClass.getChildAt(i).findViewById(R.id.tv_choose_name)).getText().toString());
        assertEquals(every, offered);
        chooser.findViewById(R.id.tv_title_right).performClick();
        returnResult(edit, chooser);
        edit.etChildName.setText("周晓燕");
        later();
        edit.findViewById(R.id.tv_title_right).performClick();
        waitFor(edit::isFinishing);
        assertTrue(ScreenSession.get("/nsm/schools/1001/students?classid=11").toString().contains("周晓燕"));
    }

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
