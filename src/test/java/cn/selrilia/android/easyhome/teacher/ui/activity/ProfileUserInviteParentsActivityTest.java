/*
 * Opens the invite screen for a child and class passed as extras, enters the invitee's mobile,
 * picks the grandfather relation in the dialog and submits. After the screen finishes, the test
 * reads the child's parent list from the server. The last entry must carry the entered phone and
 * the relation label. The new parent is expected to be appended, which is why it is read from the
 * end.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ContactsViews.clickInDialog;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.later;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A parent invites the child's other parent; the invite is stored as the child's second parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileUserInviteParentsActivityTest {

    @Test
    public void inviteIsStored() throws Exception {
        // the seeded admin is also the parent of child 205 in class 12
        MainerApplication app = signIn("13800000001");
        // babyId and classId are put as long values, so the screen must read them as longs.
        ProfileUserInviteParentsActivity a = Robolectric.buildActivity(ProfileUserInviteParentsActivity.class,
                new Intent(app, ProfileUserInviteParentsActivity.class).putExtra("babyId", 205L).putExtra("classId", 12L)).setup().get();
        a.etInviteMobile.setText("13900000031");
        later();
        a.llInviteRelation.performClick();
        // The relation row opens a dialog, not an activity, so the choice and then its confirm are
        // pressed inside that dialog.
        clickInDialog(R.id.ll_choose_grandpa);
        clickInDialog(R.id.bt_choose_determine);
        later();
        a.btInviteParents.performClick();
        waitFor(a::isFinishing);

        // The items array is read whole; an empty array would make parents.size() - 1 equal -1 and
        // get() would throw.
        JsonArray parents = ScreenSession.get("/nsm/schools/1001/students/205/parents").getAsJsonArray("items");
        JsonObject invited = parents.get(parents.size() - 1).getAsJsonObject();
        assertEquals("13900000031", invited.get("parentphone").getAsString());
        assertEquals("爷爷", invited.get("relation").getAsString());
    }
}
