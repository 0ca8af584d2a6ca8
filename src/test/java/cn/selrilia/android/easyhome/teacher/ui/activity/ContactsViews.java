/*
 * Helpers shared by the contacts screen tests. row finds a laid-out row by its text, opened builds
 * the screen a caller started, returnResult passes a finished screen's result back to its caller,
 * and choose combines these for the chooser screens. opened takes the next intent from the
 * caller's started queue, and returnResult takes the next entry from its started-for-result queue.
 * Calls must therefore follow the order in which the screens were started.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Finds rows and tags on the contacts screens and runs the screens they start for a result. */
final class ContactsViews {
    private ContactsViews() {}

    /** The first row of a list (after layout) whose text view starts with the given text, or null. */
    static View row(ViewGroup list, int textId, String text) {
        // Only laid-out children are searched, and the match is by prefix, so a shorter name also
        // matches a longer name that starts with it. The first such row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().startsWith(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        // Throws if no dialog has been shown or the view is not in that dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Starts the screen the caller asked for, returns it once it is set up. */
    static <T extends Activity> T opened(Activity caller, Class<T> type) {
        // Removes the intent from the caller's queue, so each call opens the next screen that was
        // started.
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands a finished screen's result back to the caller that started it for a result. */
    static void returnResult(Activity caller, Activity done) {
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        // receiveResult matches the started intent to its request code, then delivers the finished
        // screen's result code and data.
        shadowOf(caller).receiveResult(req.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Picks the named tags on a class or position chooser started by the caller and confirms. */
    static void choose(Activity caller, Class<? extends Activity> chooser, int tagsId, String... names) throws InterruptedException {
        Activity c = opened(caller, chooser);
        ViewGroup tags = c.findViewById(tagsId);
        // Only the first name is waited for. Later names are expected to show by then; otherwise
        // row returns null and the click throws.
        waitFor(() -> row(tags, R.id.tv_choose_name, names[0]) != null);
        for (String n : names) row(tags, R.id.tv_choose_name, n).performClick();
        // The title's right view confirms the picks before the result is handed back.
        c.findViewById(R.id.tv_title_right).performClick();
        returnResult(caller, c);
    }
}
