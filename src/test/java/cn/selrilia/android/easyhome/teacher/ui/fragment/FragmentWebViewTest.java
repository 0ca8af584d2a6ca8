/*
 * Calls the fragment's "webbridge" object from Java as a page would and checks the answers. call
 * invokes a public method by name and argument count. The first test reads the user id and token,
 * opens a new web view window, and has a title button reply with its nonce. The second checks that
 * short colour forms reach the title bar and button. Only the third runs under ServerApp. It signs
 * in, lets the bridge start an image picker, returns a real PNG, waits for the page callback, and
 * downloads the stored file by its key to compare the bytes.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's calls on "webbridge" reach the fragment's bridge, and the answers reach the page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentWebViewTest {

    /**
     * Methods are matched by name and argument count only, not by type. With overloads of equal
     * count, whichever getMethods lists first wins. Primitive arguments are autoboxed here and
     * unboxed by invoke.
     */
    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // No match throws, so a renamed bridge method fails the test here and not in a later
        // assertion.
        throw new NoSuchMethodException(name);
    }

    @Test
    public void pageCallsReachTheBridge() throws Exception {
        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId(42);
        user.setUserToken("tok-42");
        // Only the user is set; the token answer below comes from it, not from the application's
        // own token.
        app.setUser(user);

        Intent start = new Intent(app, BaseWebViewActivity.class)
                .putExtra("title", "Work").putExtra("url", "http://127.0.0.1/work");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, start).setup().get();
        FragmentWebView fragment = (FragmentWebView) activity.getSupportFragmentManager().findFragmentById(R.id.fl_wv_content);
        WebView web = fragment.getWvWeb();
        Object bridge = shadowOf(web).getJavascriptInterface("webbridge");

        // The answer must be a Long: a boxed Integer 42 is not equal to 42L.
        assertEquals(42L, call(bridge, "$_exec_request_userid"));
        assertEquals("tok-42", call(bridge, "$_exec_request_token"));

        call(bridge, "$_exec_open_new_webview_window", "n1", "Next", "http://127.0.0.1/next");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/next", next.getStringExtra("url"));
        assertEquals("Next", next.getStringExtra("title"));

        // A title button set by the page answers the page with its nonce when tapped.
        assertTrue((Boolean) call(bridge, "$_exec_set_title_more", true, 1, 3, "", "n-more", ""));
        // Bridge calls hand their UI work to the main looper; idling runs it before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getIvRight().performClick();
        // A second idle runs the work the tap queued, including the page callback.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment replies by loading a javascript: URL that calls the page's handler with the
        // nonce it was given.
        assertEquals("javascript:$_exec_response_title_op('n-more')", shadowOf(web).getLastLoadedUrl());
    }

    /** Short colors the bridge accepts ("fff", "#036") colour the title bar and the title button. */
    @Test
    public void pageSetsShortTitleColors() throws Exception {
        MainerApplication app = (MainerApplication) RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, BaseWebViewActivity.class)
                .putExtra("title", "Work").putExtra("url", "http://127.0.0.1/work");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, start).setup().get();
        FragmentWebView fragment = (FragmentWebView) activity.getSupportFragmentManager().findFragmentById(R.id.fl_wv_content);
        Object bridge = shadowOf(fragment.getWvWeb()).getJavascriptInterface("webbridge");

        // Short forms expand digit by digit with full alpha: "#036" becomes 003366, giving
        // 0xff003366, and "fff" with no "#" becomes 0xffffffff.
        call(bridge, "$_exec_set_title_style", "#036", "fff", "#336699", false, 1);
        // The last argument, "#f00", expands to 0xffff0000 for the right button's text.
        call(bridge, "$_exec_set_title_more", true, 2, 0, "Save", "n-save", "#f00");
        // The style calls take effect only once the main looper runs them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff003366, ((ColorDrawable) fragment.rlTitleBar.getBackground()).getColor());
        assertEquals(0xffffffff, fragment.getTvTitle().getCurrentTextColor());
        assertEquals(0xffff0000, fragment.getTvRight().getCurrentTextColor());
    }

    /** The page asks for a system image; the picked file is stored by the server and the page gets its key. */
    @Test
    @Config(application = ServerApp.class)
    public void pageUploadStoresAPickedImage() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        // Granted up front so any storage-permission check on the upload path passes without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(app, BaseWebViewActivity.class)
                .putExtra("title", "Work").putExtra("url", ServerApp.server.url() + "/work");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, start).setup().get();
        WebView web = ((FragmentWebView) activity.getSupportFragmentManager().findFragmentById(R.id.fl_wv_content)).getWvWeb();
        File picked = new File(activity.getExternalFilesDir(null), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 4 by 4 bitmap is written as PNG, so the stored copy can be compared byte for byte;
            // PNG ignores the quality value.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        call(shadowOf(web).getJavascriptInterface("webbridge"), "$_exec_require_file_upload_2024", "n-up",
                "{\"fileType\":\"selectSystemImage\",\"type\":1,\"schoolId\":1001}");
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, so its intent comes from the for-result queue and is
        // passed back to receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file URI is the pick result the bridge reads and uploads.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // String.valueOf avoids a null before any load. The prefix checks both the nonce and that
        // the second argument is a JSON array.
        ServerApp.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:$_exec_notice_upload_2024('n-up','["));
        // The JSON sits inside a JavaScript string literal with its quotes escaped, so the
        // backslashes are removed before the filekey is matched.
        Matcher key = Pattern.compile("\"filekey\":\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadedUrl().replace("\\", ""));
        assertTrue(key.find());
        // The file is fetched back from the server by its key; equal bytes show the upload stored
        // it unchanged.
        try (InputStream stored = new URL(ServerApp.server.url() + "/file?filename=" + key.group(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), stored.readAllBytes());
        }
    }
}
