package com.mykidedu.android.common.smarthttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

/** The envelope reaches onSuccess or onFailure with the server's code, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartClientTest.App.class)
public class SmartClientTest {

    public static class App extends MainerApplication {
        @Override
        public ComponentName getNotifierComponent(byte type) {
            return null;
        }

        @Override
        public Bitmap getNotifierLargeIcon() {
            return null;
        }
    }

    /** Records the one answer a request gets. */
    static class Answer<T> extends SmartCallback<T> {
        Integer code;
        T result;
        String message;
        Thread thread;

        @Override
        public void onSuccess(int statusCode, T result) {
            code = statusCode;
            this.result = result;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            code = statusCode;
            this.message = message;
            thread = Thread.currentThread();
        }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && code == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private SmartClient client;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        App app = (App) RuntimeEnvironment.getApplication();
        app.setToken("tok-7");
        client = new SmartClient(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    @Test
    public void successfulEnvelopeIsParsedIntoTheCallersClass() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"errcode\":0,\"message\":\"\",\"description\":\"\","
                + "\"data\":{\"classes\":[{\"classid\":11,\"classname\":\"Sun\",\"groupid\":5,\"schoolid\":3}]}}"));
        SmartParams params = new SmartParams();
        params.put("pagenum", 2);

        Answer<NsmUsersClazzesGet> answer = new Answer<NsmUsersClazzesGet>();
        client.get(url("/nsm/users/7/classes"), params, answer, NsmUsersClazzesGet.class);
        answer.await();

        assertEquals(Integer.valueOf(200), answer.code);
        assertEquals(Looper.getMainLooper().getThread(), answer.thread);
        NsmUsersClazzesGet.Item item = answer.result.getData().getClasses().get(0);
        assertEquals(11L, item.getClassid());
        assertEquals("Sun", item.getClassname());
        RecordedRequest request = server.takeRequest();
        assertEquals("/nsm/users/7/classes?pagenum=2", request.getPath());
        assertEquals("tok-7", request.getHeader("accesstoken"));
    }

    @Test
    public void tokenFailuresReachOnFailureWithTheirCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":1006,\"errcode\":0,\"message\":\"expired\",\"description\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"result\":4,\"errcode\":0,\"message\":\"\",\"description\":\"no token\"}"));
        SmartParams params = new SmartParams();
        params.put("contents", "hi");

        Answer<Result> expired = new Answer<Result>();
        client.post(url("/coc/photos/1/comments"), params, expired, Result.class);
        assertEquals(Integer.valueOf(1006), expired.await().code);
        Answer<Result> missing = new Answer<Result>();
        client.delete(url("/coc/photos/1/flowers/2"), missing, Result.class);

        assertEquals("expired", expired.message);
        assertEquals(Integer.valueOf(4), missing.await().code);
        assertEquals("no token", missing.message);
        assertNull(expired.result);
        assertEquals("{\"contents\":\"hi\"}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void keptAnswerIsGivenAgainWithoutAskingTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"description\":\"first\"}"));
        Answer<Result> first = new Answer<Result>();
        client.get(url("/coc/favorphotos/"), null, first, Result.class, false);
        first.await();

        Answer<Result> cached = new Answer<Result>();
        client.get(url("/coc/favorphotos/"), null, cached, Result.class, true);

        assertEquals("first", cached.await().result.getDescription());
        assertEquals(1, server.getRequestCount());
    }
}
