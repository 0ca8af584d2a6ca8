/*
 * Signs in as a teacher, connects the chat client under her uc id, and opens the review screen
 * with one picked colleague id in the selectedUcIds extra. It then waits until the review list's
 * adapter holds exactly one row and checks that this row is the contact with that same id, so the
 * list is built from the picked ids alone, with no favourite group rows added.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A teacher with no favourite chat groups reviews the colleague she picked before forwarding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ChatMultipleChoiceReViewActivityTest {

    @Test
    public void pickedColleagueIsListedWithoutFavouriteGroups() throws Exception {
        signIn("13800000002");
        // The chat client is connected before the activity is built, because setup() runs the
        // screen's creation at once.
        ChatManager.Instance().connect("uc1002", "token-of-uc1002");
        ArrayList<String> picked = new ArrayList<>();
        picked.add("uc1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMultipleChoiceReViewActivity.class)
                .putExtra("selectedUcIds", picked);
        ChatMultipleChoiceReViewActivity review = Robolectric.buildActivity(ChatMultipleChoiceReViewActivity.class, intent).setup().get();
        // The count must be exactly one: a group row or a duplicate contact would make it two and
        // keep the condition false.
        waitFor(() -> review.lvChoiceReview.getAdapter().getCount() == 1);
        assertEquals("uc1001", ((SchoolContacts.ItemContact) review.lvChoiceReview.getAdapter().getItem(0)).getUserucid());
    }
}
