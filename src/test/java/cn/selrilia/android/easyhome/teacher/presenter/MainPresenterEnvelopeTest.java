package cn.selrilia.android.easyhome.teacher.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.MainContract;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The envelope's result code decides which view callback a presenter reaches. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterEnvelopeTest {

    private HttpServer server;
    private String body;
    private final List<Object[]> calls = new ArrayList<>();
    private MainPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Field f = XFZDataBase.class.getDeclaredField("databaseInstance");
        f.setAccessible(true);
        f.set(null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/nsm/users/5/babys", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();

        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        app.disp_server_rel_url = url;
        app.disp_server_dev_url = url;
        User user = new User();
        user.setUserId(5);
        user.setUserToken("tok");
        app.setUser(user);

        MainContract.View view = (MainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MainContract.View.class}, (p, m, args) -> {
                    if (m.getName().startsWith("getUserChildren")) {
                        List<Object> c = new ArrayList<>(Arrays.asList(args));
                        c.add(0, m.getName());
                        calls.add(c.toArray());
                    }
                    return null;
                });
        presenter = new MainPresenter(app, view, app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object[] awaitCall() throws InterruptedException {
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    @Test
    public void tokenFailureAsksForLogin() throws Exception {
        body = "{\"result\":1006,\"errcode\":1006,\"message\":\"会话失效\",\"description\":\"\",\"data\":null}";
        presenter.getUserChildren();
        Object[] call = awaitCall();
        assertEquals("getUserChildrenFailed", call[0]);
        assertEquals(false, call[2]);
        assertEquals(true, call[3]);
    }

    @Test
    public void successHandsDataToView() throws Exception {
        body = "{\"result\":0,\"errcode\":0,\"message\":\"\",\"description\":\"\",\"data\":{\"totalcnt\":1,\"babys\":[{}]}}";
        presenter.getUserChildren();
        Object[] call = awaitCall();
        assertEquals("getUserChildrenSuccess", call[0]);
        assertNotNull(call[1]);
        assertEquals(1, ((UserChildren) call[1]).getBabys().size());
    }
}
