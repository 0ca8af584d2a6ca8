/*
 * Walks one message round trip through the chat SDK and the teacher app. It switches the single
 * EMClient login between teacher and parent so the test can act as both sides. Setup signs the
 * teacher in to the app server and the chat server, starts MyKidService and posts a contact update
 * so the address book holds the parent before it opens. The text is then checked on the parent's
 * side, and the reply in the message centre and its notification. Last, a voice message is
 * recorded from a shadowed microphone and decoded through a shadowed audio track. Every step polls
 * a condition because delivery, contact sync and encoding run off the test thread.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

import cc.zuv.android.wspace.hardware.speex.handler.AudioPlayerHandler;
import cc.zuv.android.wspace.widget.expandlist.PullToRefreshExpandableListView;
import cc.zuv.utility.DigestCoder;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

/**
 * O9, the older message centre: a teacher picks a parent in the address book and writes in the
 * Easemob chat; the parent has it and answers; the answer shows in the teacher's message centre,
 * is notified, and opens the chat with both. There the teacher holds 按住说话, says something, and
 * the voice message plays back from its Speex file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DiscoverMessActivityTest {

    /**
     * Chat accounts for user 2 and user 5; the contact search below looks for user id 5.
     */
    private static final String TEACHER = "eh.2.tchr";
    private static final String PARENT = "eh.5.prnt";

    private static void chatSignIn(String name, String password) throws Exception {
        EMClient.getInstance().login(name, password, null);
        // login is given no callback, so completion is found by polling getCurrentUser until it
        // names the account.
        ServerApp.waitFor(() -> name.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void messageReachesTheParentAndTheAnswerShowsInTheMessageCentre() throws Exception {
        // the older sign-in: the server, the chat server (password as MainerActivity derives it), the class's contacts
        MainerApplication app = ScreenSession.signIn("13800000002");
        User user = app.getUser_2();
        user.setLastGroupId(112);
        app.setUser(user);
        // 2 + the suffix is string concatenation, so the MD5 input is the user id's digits
        // followed by the suffix, and the hex digest is the chat password.
        String teacherPass = DigestCoder.getHexString(DigestCoder.Digest("MD5", 2 + "HX_PASS_SALT"));
        chatSignIn(TEACHER, teacherPass);
        Robolectric.buildService(MyKidService.class).create();
        // The request is posted only after the service has been created. The wait then polls the
        // app's contact cache until user 5 of group 112 is there.
        EventBus.getDefault().post(new EventContactManUpdateReq(112, 2));
        ServerApp.waitFor(() -> app.getContactItem(2, 112, 5, false) != null);

        DiscoverMessActivity centre = Robolectric.buildActivity(DiscoverMessActivity.class).setup().get();
        centre.findViewById(R.id.main_title_bar_right_txt).performClick();
        DiscoverAddressActivity2 book = Robolectric.buildActivity(DiscoverAddressActivity2.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ExpandableListView classes = ((PullToRefreshExpandableListView) book.findViewById(R.id.lv_contact)).getAdapterView();
        // group 0 holds the teachers, group 1 the parents of 中一班
        int child = 0;
        while (((ContactItem) classes.getExpandableListAdapter().getChild(1, child)).getUserId() != 5) child++;
        classes.expandGroup(1);
        // The group is expanded first because getFlatListPosition maps only visible children. The
        // click then goes to the list's child handling at that flat position.
        classes.performItemClick(null, classes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
        DiscoverChatEaseActivity chat = Robolectric.buildActivity(DiscoverChatEaseActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("明天请带水杯");
        chat.findViewById(R.id.bt_chat_send).performClick();
        ListView rows = chat.findViewById(R.id.lv_chat);
        // Sending is asynchronous; one row means the sent message reached the chat list.
        ServerApp.waitFor(() -> rows.getAdapter().getCount() == 1);

        // Logged in as the parent, the test reads the same message from the other end, in the
        // local conversation with the teacher's account.
        chatSignIn(PARENT, "parent-pass");
        EMConversation withTeacher = EMClient.getInstance().chatManager().getConversation(TEACHER, EMConversation.EMConversationType.Chat, false);
        assertEquals("明天请带水杯", ((EMTextMessageBody) withTeacher.getLastMessage().getBody()).getMessage());
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("好的，谢谢老师", TEACHER));

        // Back as the teacher, the reply must arrive and reach the message centre that is still
        // open.
        chatSignIn(TEACHER, teacherPass);
        ListView list = centre.findViewById(R.id.lv_mess);
        ServerApp.waitFor(() -> list.getAdapter().getCount() == 3); // header, the conversation, footer
        // populateItems lays out the rows so getChildAt returns views; row 1 is the conversation
        // after the header.
        shadowOf(list).populateItems();
        assertEquals("好的，谢谢老师", ((TextView) list.getChildAt(1).findViewById(R.id.tv_mess)).getText().toString());
        // The unread badge counts the single reply.
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tip)).getText().toString());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's pending intent must lead back to the message centre.
        assertEquals(DiscoverMessActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(centre).getNextStartedActivity();
        DiscoverChatEaseActivity again = Robolectric.buildActivity(DiscoverChatEaseActivity.class, open).setup().get();
        ListView againRows = again.findViewById(R.id.lv_chat);
        // Two rows: the teacher's text and the parent's reply.
        assertEquals(2, againRows.getAdapter().getCount());

        // a voice message: the microphone hears a 440 Hz tone, as fast as it is spoken
        AtomicLong heard = new AtomicLong();
        // The fake microphone returns 16-bit little-endian PCM of a 440 Hz sine sampled at 8 kHz
        // with amplitude 8000. The phase carries across reads, so the tone runs on without breaks.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private double phase;

            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                // Steps two bytes per sample and stops before an odd trailing byte; a read of 320
                // bytes fills 160 samples.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short sample = (short) (8000 * Math.sin(phase += 2 * Math.PI * 440 / 8000));
                    audio[i] = (byte) sample;
                    audio[i + 1] = (byte) (sample >> 8);
                }
                try {
                    // Paces reads to real time. 8000 two-byte samples make 16000 bytes a second,
                    // or 16 bytes a millisecond, so a 320-byte read sleeps 20 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException ignored) {
                }
                // The running byte total tells the test how long the button has been held.
                heard.addAndGet(size);
                return size;
            }
        });
        again.findViewById(R.id.bt_chat_voice).performClick();
        Intent voiceIntent = shadowOf(again).getNextStartedActivity();
        DiscoverChatVoiceDialogActivity voice = Robolectric.buildActivity(DiscoverChatVoiceDialogActivity.class, voiceIntent).setup().get();
        View speak = voice.findViewById(R.id.iv_speak);
        int[] at = new int[2];
        speak.getLocationInWindow(at);
        // The touch lands at the centre of the speak view in window coordinates, so the dispatched
        // events reach that view.
        float x = at[0] + speak.getWidth() / 2f;
        float y = at[1] + speak.getHeight() / 2f;
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ServerApp.waitFor(() -> heard.get() > 5 * 8000); // held for two and a half seconds (8 kHz, 16-bit)
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The dialog returns the recorded file's path as a result extra.
        String file = shadowOf(voice).getResultIntent().getStringExtra("fileName");
        // The dialog's result is handed to the chat activity by hand, as a real return would
        // deliver it, and the chat then shows the voice message as a third row.
        shadowOf(again).receiveResult(voiceIntent, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        assertEquals(3, againRows.getAdapter().getCount());
        // the file is an Ogg Speex stream: a Speex header on the first page, an end-of-stream page last
        ServerApp.waitFor(() -> {
            String ogg = read(file);
            int last = ogg.lastIndexOf("OggS");
            // In an Ogg page header the flag byte sits at offset 5, after the capture pattern, and
            // bit value 4 marks end of stream. The wait therefore ends only once the encoder has
            // closed the stream. last > 0 rules out the first page, which starts at offset 0.
            return last > 0 && (ogg.charAt(last + 5) & 4) != 0;
        });
        String ogg = read(file);
        // With a single lacing byte, the first page's payload starts at 28 (27 header bytes plus
        // one). The Speex header's identifier sits there.
        assertTrue(ogg.startsWith("OggS") && ogg.startsWith("Speex   ", 28));

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Every write to any shadowed AudioTrack is appended, so played collects the whole decoded
        // output.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        shadowOf(againRows).performItemClick(0); // the newest row
        // The test waits for data and for the player to stop, so the buffer holds the whole clip.
        ServerApp.waitFor(() -> played.size() > 0 && !AudioPlayerHandler.getInstance().isPlaying());
        byte[] pcm = played.toByteArray();
        assertTrue(pcm.length >= 2 * 8000 * 2); // over two seconds of 8 kHz 16-bit samples
        int loudest = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // Rebuilds each little-endian sample. The low byte is masked against sign extension,
            // and the high byte keeps its sign through the shift.
            loudest = Math.max(loudest, Math.abs((short) (pcm[i] & 0xff | pcm[i + 1] << 8)));
        }
        // The encoded tone peaks near 8000, so a loudest sample over 4000 shows that the tone
        // survived encoding and decoding rather than coming back as silence.
        assertTrue("decoded the tone, loudest sample " + loudest, loudest > 4000);
    }

    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            // A missing or unreadable file reads as empty, so the wait above keeps polling while
            // the file is still being written instead of failing.
            return "";
        }
    }
}
