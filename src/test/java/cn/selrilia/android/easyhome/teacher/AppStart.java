/*
 * Robolectric run of the teacher app's launcher under ServerApp. It builds MainActivity, runs the
 * main looper's work due within two seconds, and lays the window out at 480x800. It then prints
 * the visible texts and the latest toast and saves a PNG of the screen. main runs the same test
 * through JUnitCore, so it can start outside a test runner and exit with 0 or 1.
 */
package cn.selrilia.android.easyhome.teacher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.ui.activity.MainActivity;

/**
 * The start: the server stand-in, the Application and the launcher activity, as a user starts the
 * app; prints what the screen shows and writes a screenshot. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppStart.class);
        // Failure traces go to stderr, and the exit code tells the caller whether the start
        // passed.
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued tasks and delayed ones due within two seconds, including answers posted back
        // to the main thread.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480x800 makes the view sizes match the bitmap drawn
        // below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        System.out.println("screen: " + activity.getClass().getName());
        dump(decor, "  ");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/app-start.png");
        // mkdirs creates target/screenshots on the first run; its false result when the folder
        // already exists is ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out);
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped along with all its children, so only what is on
        // screen prints.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons and edit fields print too, since they are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in child order.
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
