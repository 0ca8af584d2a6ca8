/*
 * Signs in a teacher who belongs to two schools and first pins the container's tab bar for the
 * current school: tab four shown, tab six gone. It then goes from profile to the school chooser,
 * picks the second row and confirms. The application's user must then record school 1002 and its
 * name. The already-running container must swap its tabs without being rebuilt, so it has to react
 * to the school change by itself.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Switching school from the profile: the container then shows the chosen school's tab bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileChooseSchoolActivityTest {

    @Test
    public void switchesToTheSecondSchool() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Tab visibility is settled only after school data arrives, so this wait fixes the
        // starting state before anything is switched.
        waitFor(() -> main.rbTabFour.getVisibility() == View.VISIBLE && main.rbTabSix.getVisibility() == View.GONE);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.bt_profile_choose_school).performClick();
        // The chooser is built from the intent the profile screen started, so it receives whatever
        // extras the profile put there.
        ProfileChooseSchoolActivity choose = Robolectric.buildActivity(ProfileChooseSchoolActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        waitFor(() -> choose.lvChooseSchool.getAdapter().getCount() == 2);
        // Position 1 is the second school; the wait above guarantees exactly two rows.
        choose.lvChooseSchool.performItemClick(null, 1, 1);
        ScreenSession.later();
        choose.btChooseSchool.performClick();

        // The user fields are read only once the chooser has called finish.
        waitFor(choose::isFinishing);
        assertEquals(1002, app.getUser_2().getLastSchoolId());
        assertEquals("星星幼儿园", app.getUser_2().getUserSchoolName());
        waitFor(() -> main.rbTabFour.getVisibility() == View.GONE && main.rbTabSix.getVisibility() == View.VISIBLE);
    }
}
