/*
 * Exercises the chat activity and the conversation list against the ServerApp test application.
 * The tests cover three cases: a message received from another user is listed and answered, a
 * picked photo is sent as an image message, and a denied microphone is requested again before a
 * voice call starts. Each test first obtains the conversation tab through ChatSession and polls
 * asynchronous results with waitFor. It builds each started activity from its intent and feeds
 * results back by hand, since Robolectric does not run the next screen itself.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.imkit.ChatSession;
import cn.selrilia.android.easyhome.teacher.imkit.conversationlist.ConversationListFragment;
import cn.selrilia.android.easyhome.teacher.imkit.voip.SingleCallActivity;
import cn.selrilia.android.easyhome.teacher.imkit.widget.BubbleImageView;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: another user's message shows in the conversation tab with its sender and unread count; the chat opens and sends typed text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ConversationActivityTest {

    /**
     * The received message goes into a conversation targeting uc1002 with sender uc1003. The reply
     * is later read from the conversation targeting uc1003, whose newest sender is uc1002. The row
     * and the chat title both name this partner 张伟.
     */
    @Test
    public void aReceivedMessageIsListedAndAnswered() throws Exception {
        ConversationListFragment tab = ChatSession.conversationTab("13800000002");
        Conversation toMe = new Conversation(Conversation.ConversationType.Single, "uc1002", 0);
        ChatManager.Instance().receiveMessage("uc1003", toMe, new TextMessageContent("明天开会"));

        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Polls until the first row exists and shows the received text, so the name and unread
        // count read next belong to that message.
        waitFor(() -> list.getChildCount() > 0
                && "明天开会".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.contentTextView)).getText()));
        View row = list.getChildAt(0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unreadCountTextView)).getText().toString());

        row.performClick();
        // The row click only starts an intent, from which the test builds the chat.
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.tv_title_content)).getText().toString());

        Conversation withZhang = new Conversation(Conversation.ConversationType.Single, "uc1003", 0);
        EditText text = chat.findViewById(R.id.editText);
        // A blank text is sent first. The final count of 2 messages, the received one and 好的,
        // shows that it produced none.
        text.setText("   ");
        chat.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one click a frame
        text.setText("好的");
        chat.findViewById(R.id.sendButton).performClick();
        // last returns the newest message's text, so this waits until the reply is stored.
        waitFor(() -> last(withZhang).contains("好的"));
        List<Message> messages = ChatManager.Instance().getMessages(withZhang, 0, 10);
        assertEquals(2, messages.size());
        // The reply is the newest message and comes from uc1002, this side of the chat.
        assertEquals("uc1002", messages.get(messages.size() - 1).sender);
    }

    /** A photo picked through the input panel's "照片" entry goes to the partner as an image message and shows. */
    @Test
    public void aPickedPhotoIsSent() throws Exception {
        ChatSession.conversationTab("13800000002");
        Conversation withChen = new Conversation(Conversation.ConversationType.Single, "uc1004", 0);
        ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity
                .buildConversationIntent(RuntimeEnvironment.getApplication(), withChen.type, withChen.target, 0)).setup();
        ConversationActivity chat = screen.get();
        // Storage permissions are granted before the entry is tapped, so the tap goes on to start
        // the picker for a result, which the test then answers.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG, so the sent message has a file with content and a known
            // width.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.extImageView).performClick();
        // Idling lets the extension pager lay out its entries before they are searched by label.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> entry = new ArrayList<>();
        // findViewsWithText returns the label view. Its parent is the entry that takes the click.
        chat.findViewById(R.id.conversationExtViewPager).findViewsWithText(entry, "照片", View.FIND_VIEWS_WITH_TEXT);
        ((View) entry.get(0).getParent()).performClick();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        // Answers the picker request with a list of one ImageItem whose path is the PNG.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));

        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // Waits until the newest row holds a BubbleImageView, the view that image rows use.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.imageView) instanceof BubbleImageView);
        List<Message> messages = ChatManager.Instance().getMessages(withChen, 0, 10);
        ImageMessageContent sent = (ImageMessageContent) messages.get(messages.size() - 1).content;
        assertTrue(new File(sent.localPath).length() > 0);
        // The thumbnail keeps the source width of 40.
        assertEquals(40, sent.getThumbnail().getWidth());
        screen.pause().stop().destroy(); // the open chat would mark later messages of other tests read
    }

    /** A refused microphone is asked for again from the retry dialog; once granted, the voice call starts. */
    @Test
    public void aRefusedAudioCallAsksAgain() throws Exception {
        ChatSession.conversationTab("13800000002");
        ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity
                .buildConversationIntent(RuntimeEnvironment.getApplication(), Conversation.ConversationType.Single, "uc1004", 0)).setup();
        ConversationActivity chat = screen.get();
        chat.findViewById(R.id.extImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> entry = new ArrayList<>();
        chat.findViewById(R.id.conversationExtViewPager).findViewsWithText(entry, "音视频通话", View.FIND_VIEWS_WITH_TEXT);
        ((View) entry.get(0).getParent()).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Finds the audio item's position, 0 or 1, without relying on the order of the items.
        int audio = "语音通话".equals(items.getAdapter().getItem(0)) ? 0 : 1;
        items.performItemClick(null, audio, 0);
        // This started intent is the platform's permission request, which answer replies to.
        Intent asked = shadowOf(chat).getNextStartedActivity();
        // Both permissions are marked as ones whose rationale may be shown, so after the denial
        // the activity raises the retry dialog clicked next.
        shadowOf(chat.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        shadowOf(chat.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(chat, asked, PackageManager.PERMISSION_DENIED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(chat).getNextStartedActivity();
        // The same action shows that the permission request was started a second time.
        assertEquals(asked.getAction(), again.getAction());
        // The permissions are also granted on the shadow application, so later permission checks
        // agree with the granted answer.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(chat, again, PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(SingleCallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("isAudioOnly", false));
        screen.pause().stop().destroy();
    }

    /** Answers the platform's permission request with the same result for each permission. */
    private static void answer(Activity activity, Intent request, int result) {
        // Uses the extra keys the platform's permission request carries. A request without the
        // names extra gives null here and fails on names.length.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * Returns an empty string when there are no messages, so waitFor's contains check can run
     * before anything is stored. The newest message's content must be text, or the cast fails.
     */
    private static String last(Conversation c) {
        List<Message> m = ChatManager.Instance().getMessages(c, 0, 10);
        return m.isEmpty() ? "" : ((TextMessageContent) m.get(m.size() - 1).content).getContent();
    }
}
