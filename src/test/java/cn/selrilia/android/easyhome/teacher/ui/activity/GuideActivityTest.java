/*
 * Covers both ways out of the app's start: a first run through consent and the guide to login, and
 * a restart with a stored user that goes straight to the container. The first test follows the
 * intent each screen starts and checks the preference flag each step writes. The second relies on
 * setUser storing the user row, then clears the in-memory user so only that row remains to restore
 * from.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentThree;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The start behind the signature check: consent, the guide, then login; a stored session opens the container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class GuideActivityTest {

    @Test
    public void consentAndGuideLeadToLogin() {
        GuidePrivacyActivity privacy = Robolectric.buildActivity(GuidePrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.tv_agree_y).performClick();
        assertEquals(true, SharePreferenceUtils.get(privacy, "agree", false));
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // Jumping to page 2 without smooth scrolling and then idling the main looper lets the
        // pager bind that page's view holder.
        guide.vpGuide.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // The pager's first child is its RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) guide.vpGuide.getChildAt(0);
        // Tapping the guide image on the last page both records that the guide has run and starts
        // login.
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_guide).performClick();
        assertEquals(true, SharePreferenceUtils.get(guide, "hasrun", false));
        assertEquals(UserLogonActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionWithSchoolOpensTheContainer() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        XFZDataBase.getDatabaseInstance(app).getUserDao().deleteAllUsers(); // one stored session, as a login leaves it
        app.setUser(user);
        app.setUser(null); // only the stored row is left, as after a restart
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        // The first fragment is the home page, so the restored session led into the container.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentThree);
        // The user was restored from the stored row with the id it was signed in with.
        assertEquals(2, app.getUser_2().getUserId());
    }
}
