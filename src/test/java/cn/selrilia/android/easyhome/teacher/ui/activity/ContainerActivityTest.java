/*
 * Signs in as the teacher whose tab bar is seeded on the server, builds the container activity and
 * checks the bar and then a tab switch against the fragment manager. The checks poll with waitFor
 * because the tab bar comes from the server after setup returns.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentFiveNew;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentThree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main container: the server's tab bar names and hides tabs; a tab switch shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ContainerActivityTest {

    @Test
    public void serverTabBarAndTabSwitch() throws Exception {
        ScreenSession.signIn("13800000002");
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Tabs six and seven become GONE only once the server's tab bar has been applied, so
        // reading visibility straight after setup could still see the default layout.
        waitFor(() -> main.rbTabSix.getVisibility() == View.GONE && main.rbTabSeven.getVisibility() == View.GONE);
        assertEquals("通讯录", main.rbTabFive.getText().toString());

        main.rbTabFive.performClick();
        // The click adds or shows the page without blocking, so the test waits until a
        // FragmentFiveNew is attached.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentFiveNew));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // After a switch both pages stay attached and are only shown or hidden. The loop
            // checks that the new page is visible and the home page hidden, and it skips any other
            // fragment the manager holds.
            if (f instanceof FragmentThree || f instanceof FragmentFiveNew) assertEquals(f instanceof FragmentFiveNew, !f.isHidden());
        }
    }
}
