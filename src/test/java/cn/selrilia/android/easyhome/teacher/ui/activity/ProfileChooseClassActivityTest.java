/*
 * A Robolectric test signs a teacher in and opens the class picker. It waits until the expandable
 * list holds exactly one school, then checks that the school is expanded and that its first class
 * has the expected name.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile's class picker lists the teacher's classes under their school, opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileChooseClassActivityTest {

    @Test
    public void listsTheTeachersClassUnderItsSchool() throws Exception {
        ScreenSession.signIn("13800000002");
        ProfileChooseClassActivity choose = Robolectric.buildActivity(ProfileChooseClassActivity.class).setup().get();
        // Loading is asynchronous, so the test polls for exactly one group before it reads group
        // 0.
        waitFor(() -> choose.lvClasses.getExpandableListAdapter() != null && choose.lvClasses.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(choose.lvClasses.isGroupExpanded(0));
        // Child (0, 0) is the first class under the only school.
        assertEquals("中一班", ((Clazz) choose.lvClasses.getExpandableListAdapter().getChild(0, 0)).getClassname());
    }
}
