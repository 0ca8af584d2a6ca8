/*
 * Covers two paths. First, MyPushIntentService receives two transmit messages that differ only in
 * ver; the v1 payload must be stored in the local notice table and the other ignored, checked
 * through MessageUtil by payload id. Second, chat is initialised for uc1002 and disconnected, then
 * a BOOT_COMPLETED broadcast must start MainerService, and running that service must reconnect
 * chat as the same user.
 */
package cn.selrilia.android.easyhome.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession;
import cn.selrilia.android.easyhome.teacher.util.MessageUtil;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.wildfirechat.remote.ChatManager;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Push and the message service: a v1 payload is stored (others ignored); boot starts the service that reconnects chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MessageServiceTest {

    @Test
    public void pushPayloadIsStoredAndBootReconnectsChat() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000002");
        MyPushIntentService push = Robolectric.buildService(MyPushIntentService.class).create().get();
        // The %s is filled with the version, so the two payloads differ only there.
        String body = "{\"ver\":\"%s\",\"oi\":7,\"msg\":\"明天放假\",\"data\":{\"noticetype\":1,\"schoolid\":1001,\"title\":\"通知\"}}";
        // The transmit message ids p1 and p2 are what getPi returns on the stored rows.
        push.onReceiveMessageData(push, new GTTransmitMessage("p1", String.format(body, "v1").getBytes(StandardCharsets.UTF_8)));
        push.onReceiveMessageData(push, new GTTransmitMessage("p2", String.format(body, "v0").getBytes(StandardCharsets.UTF_8)));
        List<NoticeMessage> stored = new MessageUtil(app).loadAllMsg();
        assertEquals("通知", stored.stream().filter(m -> "p1".equals(m.getPi())).findFirst().get().getTitle());
        assertTrue(stored.stream().noneMatch(m -> "p2".equals(m.getPi())));

        // Gives the signed-in user the chat id and chat token before init_im. The final assertion
        // expects this chat id back after the reconnect.
        User user = app.getUser_2();
        user.setUserucid("uc1002");
        user.setUserWFToken("wf-1002");
        app.setUser(user);
        app.init_im();
        // Disconnecting first means a connected status at the end can only come from the service
        // started at boot.
        ChatManagerHolder.gChatManager.disconnect(false, false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast receivers on the main looper; they record the services they
        // start.
        ShadowLooper.idleMainLooper();
        Intent started;
        // Several services may be started. Intents are pulled until one names MainerService, and
        // assertNotNull fails the code if the queue runs out first.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(started);
        } while (!MainerService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run a started service by itself. The recorded Intent is fed into a
        // built service, and onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(MainerService.class, started).create().startCommand(0, 1);
        assertEquals(ChatManager.STATUS_CONNECTED, ChatManagerHolder.gChatManager.getConnectionStatus());
        assertEquals("uc1002", ChatManagerHolder.gChatManager.getUserId());
    }
}
