/*
 * Drives the login screens against the server. logon opens UserLogonActivity, clicks
 * iv_logon_allow, fills account and password, waits out the click guard and taps login, returning
 * at once. The tests cover a normal login that reaches ContainerActivity with FragmentThree first,
 * a first-login password change that returns to login, an SMS-code reset, a wrong password that
 * shows a toast, and an empty account refused before the request. Server-backed results arrive
 * asynchronously, so each is awaited with ServerApp.waitFor before it is checked.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentThree;

/** The login job: a seeded teacher logs in against the server stand-in and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class UserLogonActivityTest {

    /**
     * Returns right after the login tap; callers wait for the outcome themselves.
     */
    private UserLogonActivity logon(String account, String password) throws InterruptedException {
        UserLogonActivity activity = Robolectric.buildActivity(UserLogonActivity.class).setup().get();
        activity.findViewById(R.id.iv_logon_allow).performClick();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_passwd)).setText(password);
        // The pause sits just before the login tap so the guard does not drop it as a repeat of
        // the earlier click.
        ScreenSession.later();
        activity.findViewById(R.id.btn_user_logon).performClick();
        return activity;
    }

    @Test
    public void teacherLogsInAndReachesTheMainScreen() throws Exception {
        UserLogonActivity activity = logon("13800000002", "123456");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it;
        // taking it inside the wait would consume it.
        ServerApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        // The fragments are attached after setup returns, so the test polls for the first one.
        ServerApp.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentThree);
    }

    @Test
    public void firstPasswordIsSetThenLogsInWithIt() throws Exception {
        // This account is expected to go to the first-password screen rather than the main screen,
        // even with the right password.
        UserLogonActivity activity = logon("13900000007", "123456");
        ServerApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInitPassWordActivity.class.getName(), next.getComponent().getClassName());
        UserInitPassWordActivity init = Robolectric.buildActivity(UserInitPassWordActivity.class, next).setup().get();
        ((EditText) init.findViewById(R.id.edit_init_old)).setText("123456");
        ((EditText) init.findViewById(R.id.edit_init_pass1)).setText("abcd1234");
        ((EditText) init.findViewById(R.id.edit_init_pass2)).setText("abcd1234");
        // The old password must match the one used to log in, and the two new fields must agree
        // for the change to go through.
        init.findViewById(R.id.btn_init_execute).performClick();
        ServerApp.waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
        // After the change the flow goes back to login, not to the main screen, so the test logs
        // in again with the new password.
        assertEquals(UserLogonActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());

        UserLogonActivity again = logon("13900000007", "abcd1234");
        ServerApp.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordResetBySmsCodeThenLogin() throws Exception {
        // Not built through logon, because only the account is filled in and a different control
        // is tapped.
        UserLogonActivity activity = Robolectric.buildActivity(UserLogonActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText("13900000008");
        // The pause keeps the click guard from dropping the tap on the forgot-password link.
        ScreenSession.later();
        activity.findViewById(R.id.tv_forget_pass).performClick();
        UserLogonForgetPasswordActivity forget = Robolectric.buildActivity(UserLogonForgetPasswordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // This tap asks the server for an SMS code; the server records it per phone number, and
        // smsTo reads it.
        forget.findViewById(R.id.tv_forget_pd_hint).performClick();
        // Polls until the server has recorded a code for this number; before that smsTo returns
        // null.
        ServerApp.waitFor(() -> ServerApp.server.smsTo("13900000008") != null);
        EditText code = forget.findViewById(R.id.et_forget_vcode);
        code.setText("wrong");
        forget.findViewById(R.id.bt_forget_pd_determine).performClick();
        ServerApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A null here shows the wrong code kept the user on this screen. The call also clears the
        // queue before the correct code is tried.
        assertNull(shadowOf(forget).getNextStartedActivity());
        code.setText(ServerApp.server.smsTo("13900000008"));
        forget.findViewById(R.id.bt_forget_pd_determine).performClick();
        ServerApp.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);

        UserLogonResetPasswordActivity reset = Robolectric.buildActivity(UserLogonResetPasswordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.et_reset_pd_pass1)).setText("abcd5678");
        ((EditText) reset.findViewById(R.id.et_reset_pd_pass2)).setText("abcd5678");
        reset.findViewById(R.id.bt_reset_pd_determine).performClick();
        // On success the reset screen finishes itself instead of starting another screen, so
        // isFinishing is the signal to wait for.
        ServerApp.waitFor(reset::isFinishing);

        UserLogonActivity again = logon("13900000008", "abcd5678");
        ServerApp.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        UserLogonActivity activity = logon("13800000002", "wrong");
        // The toast is awaited because it comes with the asynchronous server answer, not from the
        // click itself.
        ServerApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyAccountIsRefusedByTheScreen() throws Exception {
        UserLogonActivity activity = logon("", "123456");
        // Checked at once without waiting, so the empty account must be refused in the click
        // handler itself.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
