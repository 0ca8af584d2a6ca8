/*
 * Checks that MainPresenter reports a token the server rejects as a prompt to log in again. A
 * java.lang.reflect.Proxy stands in for MainContract.View, records the name and arguments of every
 * call starting with getUserChildren, and returns null for all calls. After getUserChildren runs,
 * the code waits for a recorded call and expects exactly one: getUserChildrenFailed, whose second
 * and third arguments are the network-error and log-in-again flags.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import static org.junit.Assert.assertEquals;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.MainContract;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A session the server no longer knows reaches the screen as "log in again". */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MainPresenterEnvelopeTest {

    @Test
    public void expiredTokenAsksForLogin() throws Exception {
        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId(3);
        user.setUserToken("expired");
        app.setUser(user);
        // The same stale value is stored both as the user's token and as the application's token.
        app.setToken("expired");

        List<Object[]> failures = new ArrayList<>();
        MainContract.View view = (MainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MainContract.View.class}, (p, m, args) -> {
                    if (m.getName().startsWith("getUserChildren")) failures.add(new Object[]{m.getName(), args});
                    return null;
                });
        new MainPresenter(app, view, app).getUserChildren();

        // The request completes asynchronously, so the code polls until the proxy has recorded a
        // call.
        ServerApp.waitFor(() -> !failures.isEmpty());
        // Exactly one call must be recorded, so no success callback may arrive alongside the
        // failure.
        assertEquals(1, failures.size());
        assertEquals("getUserChildrenFailed", failures.get(0)[0]);
        Object[] args = (Object[]) failures.get(0)[1];
        assertEquals(false, args[1]); // not a network error
        assertEquals(true, args[2]);  // log in again
    }
}
