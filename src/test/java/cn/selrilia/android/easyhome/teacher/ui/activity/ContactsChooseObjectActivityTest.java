/*
 * Starts the object chooser with one preselected contact and opens its selected panel, which must
 * show only that contact. It then clicks the avatar in that panel's row and checks that the child
 * details screen is requested with the contact's id. The preselection travels in the intent extra
 * named selectItems.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In the chooser's selected panel, a chosen child's avatar opens the child's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContactsChooseObjectActivityTest {

    @Test
    public void selectedChildAvatarOpensChildDetails() throws Exception {
        MainerApplication app = signIn("13800000001");
        ArrayList<SchoolContacts.ItemContact> chosen = new ArrayList<>();
        SchoolContacts.ItemContact child = new SchoolContacts.ItemContact();
        // Only the contact id is set, and 201 must come back as the long studentId extra of the
        // details intent.
        child.setContactId(201);
        chosen.add(child);
        ContactsChooseObjectActivity chooser = Robolectric.buildActivity(ContactsChooseObjectActivity.class,
                new Intent(app, ContactsChooseObjectActivity.class).putExtra("selectItems", chosen)).setup().get();
        // The selected panel is opened only once the object list has entries.
        waitFor(() -> chooser.lvChooseObject.getCount() > 0);
        chooser.findViewById(R.id.ll_choose_selected).performClick();
        assertEquals(1, chooser.lvChooseSelect.getAdapter().getCount());

        // The adapter's view for position 0 is built directly, without a layout pass, and its
        // avatar is clicked.
        chooser.lvChooseSelect.getAdapter().getView(0, null, chooser.lvChooseSelect).findViewById(R.id.av_select_avatar).performClick();
        // The details screen is never run; only the intent it was started with is read.
        Intent details = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ContactsChildDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(201L, details.getLongExtra("studentId", 0));
    }
}
