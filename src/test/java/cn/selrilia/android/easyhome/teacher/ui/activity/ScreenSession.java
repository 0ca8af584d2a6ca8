/*
 * Gives screen tests a signed-in teacher without driving the login screen. signIn asks the server
 * for a nonce, answers it with an md5 digest, and copies the returned user id, token and school
 * name onto the application. get and the private post both end in read, which parses the body and
 * keeps only its "data" object. get sends the token that signIn stored on the application, so
 * signIn must run first in the same test.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/** Signs a seeded user in at the server stand-in (nonce, then md5 credentials) and waits for answers. */
public final class ScreenSession {
    private ScreenSession() {}

    public static MainerApplication signIn(String phone) throws Exception {
        // The nonce binds the credentials to this one authorize round, so the authorize post must
        // come before the signin post.
        String nonce = post("/account/login/authorize", "username=" + phone).get("nonce").getAsString();
        // Credentials are md5(phone + ":" + nonce + ":" + md5(password)), each digest as 32
        // lowercase hex digits. The password is fixed here, so this works only for accounts that
        // still use it.
        String credentials = md5(phone + ":" + nonce + ":" + md5("123456"));
        JsonObject data = post("/account/login/signin", "username=" + phone + "&credentials=" + credentials);
        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId(data.get("userid").getAsLong());
        user.setUserAccount(phone);
        user.setUserToken(data.get("accesstoken").getAsString());
        user.setUserType("teacher");
        // The school id is always 1001 whatever the server answers; only the school name is taken
        // from the response.
        user.setLastSchoolId(1001);
        user.setUserSchoolName(data.getAsJsonObject("schoolinfo").get("name").getAsString());
        app.setUser(user);
        // The token is stored on the application as well as on the user, because get reads it from
        // the application.
        app.setToken(user.getUserToken());
        return app;
    }

    /** The server's answer to a GET as the signed-in user sees it. */
    public static JsonObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ServerApp.server.url() + path).openConnection();
            c.setRequestProperty("accesstoken", ((MainerApplication) RuntimeEnvironment.getApplication()).getToken());
            return read(c);
        } catch (Exception e) {
            // Checked failures are rethrown unchecked, so callers need not declare them. A 4xx or
            // 5xx answer also ends here, because getInputStream throws an IOException for it.
            throw new IllegalStateException(e);
        }
    }

    /** Waits out the app's guard against repeated clicks (half a second of wall time). */
    public static void later() throws InterruptedException {
        // This sleeps 100 ms longer than the guard interval, as a margin against timing jitter; a
        // shorter wait can get the next click dropped.
        Thread.sleep(600);
    }

    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerApp.server.url() + path).openConnection();
        // setDoOutput makes the connection send a body, and HttpURLConnection then switches the
        // request to POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        // With the "\\A" delimiter, next() returns the whole stream as one token; an empty body
        // makes next() throw NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Only the "data" member is returned. If it is missing this returns null, and the
            // callers' later get(...) calls fail.
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned. %032x puts back the leading zeros
        // the number drops, so a digest that starts with byte 0x0f still prints "0f".
        return String.format("%032x", new BigInteger(1, d));
    }
}
