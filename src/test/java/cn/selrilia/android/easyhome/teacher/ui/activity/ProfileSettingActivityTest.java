/*
 * Runs two password scenarios through the settings screens. The first opens the change-password
 * screen directly and submits a wrong old password. A progress dialog must show at once and be
 * dismissed when the refusal toast appears. The second signs in another account and brings up IM,
 * then logs out through the settings dialog, which lands on MainActivity and leaves the token as a
 * single space. It then signs in again and walks settings, security, change password through
 * open(). It retries on the same screen after a refusal; success shows a toast, finishes the
 * screen and starts the logon screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: logging out, then changing the password (a wrong old password is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileSettingActivityTest {

    /**
     * Clicks the button and asserts that the started intent targets next before building that
     * activity from it, so the caller's extras reach the new screen; a click that starts nothing
     * makes getNextStartedActivity return null and the assertion throws.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> next) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void wrongOldPasswordTakesTheSpinnerAway() throws Exception {
        ScreenSession.signIn("13800000002");
        ProfileSecurityModifyPassWordActivity change = Robolectric.buildActivity(ProfileSecurityModifyPassWordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_modify_password_old)).setText("654321");
        ((EditText) change.findViewById(R.id.et_modify_password_new1)).setText("abcd4321");
        ((EditText) change.findViewById(R.id.et_modify_password_new2)).setText("abcd4321");
        change.findViewById(R.id.tv_title_right).performClick();
        // Checked straight after the click, before any reply, so the dialog must be shown
        // synchronously on submit.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The same latest dialog must be hidden once the refusal is handled, so a failed change
        // does not leave the spinner up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutThenPasswordChange() throws Exception {
        MainerApplication app = ScreenSession.signIn("13900000009");
        app.init_im(); // as the container does before its profile opens settings
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        ProfileSettingLogoutDialogActivity logout = open(settings, R.id.bt_setting_logout, ProfileSettingLogoutDialogActivity.class);
        logout.findViewById(R.id.bt_logout_out).performClick();
        waitFor(logout::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        // Logout on this path leaves a single space as the token, not null or an empty string.
        assertEquals(" ", app.getToken());

        // Signing in again restores a session after the logout, and a fresh settings screen is
        // built instead of reusing the one from before.
        ScreenSession.signIn("13900000009");
        settings = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        ProfileSecurityActivity security = open(settings, R.id.bt_setting_security, ProfileSecurityActivity.class);
        ProfileSecurityModifyPassWordActivity change = open(security, R.id.bt_security_modify_pd, ProfileSecurityModifyPassWordActivity.class);
        EditText old = change.findViewById(R.id.et_modify_password_old);
        ((EditText) change.findViewById(R.id.et_modify_password_new1)).setText("abcd4321");
        ((EditText) change.findViewById(R.id.et_modify_password_new2)).setText("abcd4321");
        old.setText("654321");
        change.findViewById(R.id.tv_title_right).performClick();
        // The screen stays open after a refusal, so the same fields are reused and only the old
        // password is corrected.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        old.setText("123456");
        change.findViewById(R.id.tv_title_right).performClick();
        waitFor(change::isFinishing);
        // The toast is checked only after the screen has finished.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLogonActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }
}
