/*
 * Drives the class list through one class's life: add it under a chosen grade, rename it through
 * the row's menu screen, then delete it and confirm in a dialog. After each step it checks that
 * the list shows the change. Each screen a click starts is built by ContactsViews.opened from the
 * started intent. Screens started for a result give it back through returnResult, so these calls
 * must follow the order in which the screens were started. The list holds one inner list of
 * classes per grade, and classRow searches those inner lists.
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
import android.view.View;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A class is created, renamed and deleted from the class list, which follows each step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsCreateClassActivityTest {

    /** The class row with this name inside the grade rows of the list, or null. */
    private static View classRow(ListView grades, String name) {
        // Only grade rows that are laid out are searched, so a class under a grade row scrolled
        // out of view is not found.
        for (int i = 0; i < grades.getChildCount(); i++) {
            View r = row(grades.getChildAt(i).findViewById(R.id.lv_create_class), R.id.tv_create_class_name, name);
            if (r != null) return r;
        }
        return null;
    }

    /**
     * Sends an item click through the row's own inner list, so that list's item click handler
     * runs. The position passed is the row's index among the laid-out children.
     */
    private static void click(View classRow) {
        ListView lv = (ListView) classRow.getParent();
        lv.performItemClick(classRow, lv.indexOfChild(classRow), 0);
    }

    @Test
    public void classCreatedRenamedDeleted() throws Exception {
        MainerApplication app = signIn("13800000001");
        ContactsCreateClassActivity list = Robolectric.buildActivity(ContactsCreateClassActivity.class,
                new Intent(app, ContactsCreateClassActivity.class)).setup().get();
        // A seeded class must show before the steps begin, which also means the grade rows are
        // laid out.
        waitFor(() -> classRow(list.lvCreateClass, "小一班") != null);

        list.llCreateClass.performClick();
        ContactsAddClassActivity add = opened(list, ContactsAddClassActivity.class);
        add.llChoiceGrade.performClick();
        ContactsCreateClassChoiceGradeActivity grade = opened(add, ContactsCreateClassChoiceGradeActivity.class);
        waitFor(() -> row(grade.lvChoiceGrade, R.id.tv_create_grade_name, "中班") != null);
        View g = row(grade.lvChoiceGrade, R.id.tv_create_grade_name, "中班");
        // Clicking the grade row picks it, and the next line hands the pick back to the add screen
        // as its result.
        grade.lvChoiceGrade.performItemClick(g, grade.lvChoiceGrade.indexOfChild(g), 0);
        returnResult(add, grade);
        add.etAddClass.setText("中三班");
        add.tvAddClassDetermine.performClick();
        // The add screen finishes after saving, and then the list must show the new class.
        waitFor(add::isFinishing);
        waitFor(() -> classRow(list.lvCreateClass, "中三班") != null);

        click(classRow(list.lvCreateClass, "中三班"));
        ContactsCreateClassEditDialogActivity menu = opened(list, ContactsCreateClassEditDialogActivity.class);
        menu.findViewById(R.id.tv_class_edit).performClick();
        ContactsEditClassActivity edit = opened(menu, ContactsEditClassActivity.class);
        // The edit screen opens with the current name already filled in.
        assertEquals("中三班", edit.etEditClass.getText().toString());
        edit.etEditClass.setText("中二班");
        edit.tvEditClassDetermine.performClick();
        waitFor(edit::isFinishing);
        // The rename is checked both ways: the new name shows and the old one is gone.
        waitFor(() -> classRow(list.lvCreateClass, "中二班") != null && classRow(list.lvCreateClass, "中三班") == null);

        click(classRow(list.lvCreateClass, "中二班"));
        menu = opened(list, ContactsCreateClassEditDialogActivity.class);
        menu.findViewById(R.id.tv_class_delete).performClick();
        // The delete choice goes back to the list as a result, and only after that is the confirm
        // dialog clicked.
        returnResult(list, menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_determine).performClick();
        waitFor(() -> classRow(list.lvCreateClass, "中二班") == null);
        // Another class still shows, so the delete removed only the one class.
        waitFor(() -> classRow(list.lvCreateClass, "中一班") != null);
    }
}
