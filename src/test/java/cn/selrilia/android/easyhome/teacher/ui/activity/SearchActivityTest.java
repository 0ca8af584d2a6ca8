/*
 * Drives search from start to finish for a signed-in teacher. Entering a word adds one history
 * chip and starts SearchResultActivity. A second SearchActivity instance shows that chip again.
 * The captured intent then builds the result screen, which is checked for a contacts group with
 * "more" and a functions group without it. Tapping the function opens a web view on the server's
 * page, and tapping "more" opens SearchMoreResultActivity, whose list must hold more rows than the
 * three shown.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A word finds contacts and a function; the word joins the history; "more" lists every contact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class SearchActivityTest {

    @Test
    public void wordFindsContactsAndFunctionAndMoreListsTheRest() throws Exception {
        // Signing in first puts the user and token on the application, where the screens read
        // them.
        signIn("13800000002");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.etSearch.setText("小");
        // Calling onEditorAction directly acts like pressing the keyboard's search key; no soft
        // keyboard exists under Robolectric.
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, search.fl_search_history.getChildCount());
        assertEquals("小", ((TextView) search.fl_search_history.getChildAt(0).findViewById(R.id.tv_b)).getText().toString());
        // getNextStartedActivity removes the intent from the queue, so it is kept in next and
        // reused below to build the result screen.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());

        // the history stays when the screen comes back
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A new instance shares no fields with the first one, so a visible chip here shows the
        // word was stored, not only held in memory.
        assertEquals(View.VISIBLE, again.fl_search_history.getVisibility());
        assertEquals(1, again.fl_search_history.getChildCount());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        // The groups fill in after an asynchronous answer, so the test polls until both exist
        // instead of asserting at once.
        waitFor(() -> result.ll_groups.getChildCount() == 2);
        View contacts = result.ll_groups.getChildAt(0), functions = result.ll_groups.getChildAt(1);
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.tv_b)).getText().toString());
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.v_more).getVisibility());
        // Three contact rows with "more" visible means the server found more than three matches;
        // the last step depends on this.
        assertEquals(3, ((ViewGroup) contacts.findViewById(R.id.ll_childs)).getChildCount());
        ViewGroup fun = functions.findViewById(R.id.ll_childs);
        assertEquals(1, fun.getChildCount());
        assertEquals(View.GONE, functions.findViewById(R.id.v_more).getVisibility());
        fun.getChildAt(0).performClick();
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The function's link is built on the server's base URL, so it changes with the port the
        // server runs on.
        assertEquals(ServerApp.server.url() + "/pages/flower", web.getStringExtra("url"));

        // The click starts a new activity; its intent is read next, before any other start can
        // queue behind it.
        contacts.findViewById(R.id.v_more).performClick();
        Intent more = shadowOf(result).getNextStartedActivity();
        SearchMoreResultActivity all = Robolectric.buildActivity(SearchMoreResultActivity.class, more).setup().get();
        waitFor(() -> all.lvMore.getAdapter().getCount() > 3); // more than the three shown
    }
}
