/*
 * Tests the old launcher and its sign-in screens. remember() stores a user with account, md5 pass,
 * auto-login and not-first-time flags, grants storage and creates the service. The launcher is
 * then expected to sign that user in and go on to the container screen or to class choice. draw()
 * turns point numbers on a 3×3 grid into touch events on a gesture screen. Other tests cover
 * setting and checking a gesture, resetting a forgotten pass with the code the server texted, and
 * choosing one of two classes. Tests that wait peek at the next started intent first and take it
 * in the assertion.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cc.zuv.android.wspace.widget.expandlist.PullToRefreshExpandableListView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import com.mykidedu.android.common.persist.User;

/**
 * O1, the old launcher: a remembered teacher is signed in (server and chat) and her one class is chosen;
 * the gesture lock, the forgotten pass reset by SMS code, a class chosen from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MainerActivityTest {

    /**
     * Only the service's onCreate runs; it is neither bound nor sent a start command.
     */
    private void startService() {
        Robolectric.buildService(MyKidService.class).create();
    }

    /** A teacher remembered from an earlier sign-in, with storage allowed and the service running. */
    private MainerApplication remember(long userId, String account) {
        // The cast holds because the configured application is a MainerApplication, as
        // MainActivityTest asserts.
        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId(userId);
        user.setUserAccount(account);
        // The stored pass is the md5 of "123456", not the plain text.
        user.setUserEncpass(CodecUtils.md5("123456"));
        user.setAutoLogin(true);
        user.setFirstTime(false);
        app.setUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startService();
        return app;
    }

    @Test
    public void rememberedTeacherIsSignedInAndHerClassChosen() throws Exception {
        MainerApplication app = remember(2, "13800000002");

        ActivityController<MainerActivity> started = Robolectric.buildActivity(MainerActivity.class).setup();
        MainerActivity launcher = started.get();
        // peek leaves the intent queued, so the assertion below can still take it with
        // getNextStartedActivity.
        ServerApp.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // remember() sets neither the class nor the real name, so these values show the launcher
        // filled them in after signing in.
        assertEquals(12, app.getUser_2().getLastClassId());
        assertEquals("王芳", app.getUser_2().getUserRealName());
        // The chat client's current user shows the chat sign-in happened as well.
        assertEquals("eh.2.tchr", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void rememberedTeacherWithTwoClassesIsAskedToChooseOne() throws Exception {
        remember(1, "13800000001");

        MainerActivity launcher = Robolectric.buildActivity(MainerActivity.class).setup().get();
        ServerApp.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(ProfileChooseClassesActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws the points (1 to 9, row by row) over a screen's gesture area, after the last drawing is cleared. */
    private static void draw(android.app.Activity screen, int... points) {
        // Idles the main looper for two seconds before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The gesture view is the first child of gesture_container, and touches go to its last
        // child.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        View line = content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < points.length; i++) {
            // Point p sits in column (p-1)%3 and row (p-1)/3, at the cell centre of 1/6, 3/6 or
            // 5/6 of the width and height. For example, point 6 is column 2, row 1, so x is 5/6 of
            // the width and y is half the height.
            float x = content.getWidth() * ((points[i] - 1) % 3 * 2 + 1) / 6f, y = content.getHeight() * ((points[i] - 1) / 3 * 2 + 1) / 6f;
            // The first point presses down and the rest move; event times and meta state are all
            // 0.
            line.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift at (0,0) ends the stroke, and its position plays no part in the drawing.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gestureSetByTwoEqualDrawingsThenAWrongOneIsRefusedAndTheRightOneSignsIn() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setUserEncpass(CodecUtils.md5("123456"));
        app.setUser(user);
        startService();
        ProfileGestureSetupActivity setup = Robolectric.buildActivity(ProfileGestureSetupActivity.class).setup().get();
        draw(setup, 1, 2, 3);
        // The gesture is stored as the digits of its points in drawing order, which the check
        // below expects as "1236".
        draw(setup, 1, 2, 3, 6);
        draw(setup, 1, 2, 3, 5);
        // After the mismatching 1235 the setup screen stays open; only the repeated 1236 finishes
        // it.
        assertFalse(setup.isFinishing());
        draw(setup, 1, 2, 3, 6);
        assertTrue(setup.isFinishing());
        assertEquals("1236", app.getUser_2().getUserGesture());

        ActivityController<UserGestureVerifyActivity> unlock = Robolectric.buildActivity(UserGestureVerifyActivity.class).setup();
        UserGestureVerifyActivity verify = unlock.get();
        draw(verify, 1, 2, 3, 5);
        // A wrong drawing shows "密码错误" on the verify screen and starts nothing.
        assertEquals("密码错误", ((TextView) verify.findViewById(R.id.text_user_info)).getText().toString());
        draw(verify, 1, 2, 3, 6);
        ServerApp.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPassIsResetBySmsCodeAndTheNewOneSignsIn() throws Exception {
        ScreenSession.signIn("13900000010");
        startService();
        UserGestureVerifyActivity verify = Robolectric.buildActivity(UserGestureVerifyActivity.class).setup().get();
        verify.findViewById(R.id.text_forget_gesture).performClick();
        UserFindPassActivity find = Robolectric.buildActivity(UserFindPassActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
        ((EditText) find.findViewById(R.id.et_findpass_account)).setText("13900000010");
        find.findViewById(R.id.tv_findpass_hint).performClick();
        // The test server keeps the last code texted to each number; the test waits until one
        // exists and types it in.
        ServerApp.waitFor(() -> ServerApp.server.smsTo("13900000010") != null);
        ((EditText) find.findViewById(R.id.et_findpass_vcode)).setText(ServerApp.server.smsTo("13900000010"));
        find.findViewById(R.id.bt_findpass_confirm).performClick();
        UserFindPassResetActivity reset = Robolectric.buildActivity(UserFindPassResetActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.et_reset_pass1)).setText("abcd2468");
        ((EditText) reset.findViewById(R.id.et_reset_pass2)).setText("abcd2468");
        reset.findViewById(R.id.bt_reset_confirm).performClick();
        ServerApp.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // A successful reset leads to the logon screen, where the new pass is then tried.
        assertEquals(UserLogonActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        UserLogonActivity logon = Robolectric.buildActivity(UserLogonActivity.class).setup().get();
        logon.findViewById(R.id.iv_logon_allow).performClick();
        ((EditText) logon.findViewById(R.id.et_login_account)).setText("13900000010");
        ((EditText) logon.findViewById(R.id.et_login_passwd)).setText("abcd2468");
        ScreenSession.later();
        logon.findViewById(R.id.btn_user_logon).performClick();
        ServerApp.waitFor(() -> shadowOf(logon).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(logon).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherWithTwoClassesChoosesOneFromTheList() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000001");
        ProfileChooseClassesActivity choose = Robolectric.buildActivity(ProfileChooseClassesActivity.class,
                new Intent().putExtra("isFirst", true)).setup().get();
        ExpandableListView classes = ((PullToRefreshExpandableListView) choose.findViewById(R.id.lv_classes)).getRefreshableView();
        // The expandable list shows three rows; position 1 is the row the assertions below tie to
        // class 11, "小一班".
        ServerApp.waitFor(() -> classes.getCount() == 3);
        shadowOf(classes).populateItems();
        // Passes the child view at position 1 so the list's listener gets a real view.
        classes.performItemClick(classes.getChildAt(1), 1, 0);
        choose.findViewById(R.id.bt_classes).performClick();
        // These are checked with no wait, so confirming saves the choice and starts the container
        // screen within the click.
        assertEquals(11, app.getUser_2().getLastClassId());
        assertEquals("小一班", app.getUser_2().getLastClassName());
        assertEquals(ContainerActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
