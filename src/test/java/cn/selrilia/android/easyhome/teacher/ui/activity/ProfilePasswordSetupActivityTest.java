/*
 * Covers an older profile path for another seeded account. The detail screen must show the account
 * and real name. The password screen is then driven twice through change(): first with an old
 * password the server refuses, then with the right one. Success sends the user to
 * UserLogonActivity and leaves the MD5 of the new password in the app's user. Last, the exit
 * dialog's confirm starts the logon screen and clears the token. The wrong attempt must run first,
 * because after the right one the old password no longer matches.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import com.mykidedu.android.common.persist.User;

/** O10, the older profile: details shown, a wrong old password refused and a right one changing it, sign out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfilePasswordSetupActivityTest {

    /**
     * Builds a fresh password screen, fills the old password and the same new password twice, and
     * taps the title bar's right text to submit; the reply comes asynchronously, so callers wait
     * for the toast.
     */
    private ProfilePasswordSetupActivity change(String old) throws InterruptedException {
        ProfilePasswordSetupActivity a = Robolectric.buildActivity(ProfilePasswordSetupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_modifypd_now)).setText(old);
        ((EditText) a.findViewById(R.id.et_modifypd_new1)).setText("abcd1234");
        ((EditText) a.findViewById(R.id.et_modifypd_new2)).setText("abcd1234");
        a.findViewById(R.id.main_title_bar_right_txt).performClick();
        return a;
    }

    @Test
    public void profileShowsPasswordChangesOnlyWithTheRightOldOneAndSignOutEndsTheSession() throws Exception {
        MainerApplication app = ScreenSession.signIn("13900000003");
        // The signed-in user is patched with an account and with a real name copied from the
        // server record, then stored back with setUser, so the detail screen built next has both
        // to show.
        User user = app.getUser_2();
        user.setUserAccount("13900000003");
        user.setUserRealName(ScreenSession.get("/account/users/3").get("realname").getAsString());
        app.setUser(user);
        ProfileDetailActivity detail = Robolectric.buildActivity(ProfileDetailActivity.class).setup().get();
        assertEquals("13900000003", ((TextView) detail.findViewById(R.id.tv_pi_account)).getText().toString());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_pi_name)).getText().toString());

        ProfilePasswordSetupActivity wrong = change("654321");
        ServerApp.waitFor(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change must not navigate anywhere, so no activity may have been started.
        assertNull(shadowOf(wrong).getNextStartedActivity());

        ProfilePasswordSetupActivity right = change("123456");
        ServerApp.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UserLogonActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        // Compared through CodecUtils.md5, so the test does not hard-code the hash of the new
        // password.
        assertEquals(CodecUtils.md5("abcd1234"), app.getUser_2().getUserEncpass());

        ProfileExitDialogStyleActivity exit = Robolectric.buildActivity(ProfileExitDialogStyleActivity.class).setup().get();
        exit.findViewById(R.id.bt_exit_determineexit).performClick();
        // The logon screen starts only after sign-out completes, so the test polls with peek,
        // which leaves the intent in place for the get call below.
        ServerApp.waitFor(() -> shadowOf(exit).peekNextStartedActivity() != null);
        assertEquals(UserLogonActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        // Either null or empty counts as signed out.
        assertTrue(app.getToken() == null || app.getToken().isEmpty());
    }
}
