/*
 * Keeps the signed-in user's IM connection alive from the background. Each start command first
 * meets the foreground requirement on Android O and later. It then reads the stored user and the
 * shared ChatManager, and reconnects only when the status is exactly the plain unconnected value
 * and both the ucid and the token are present. It returns START_STICKY, so the system may restart
 * it after killing it, and it offers no binding.
 */
package cn.selrilia.android.easyhome.teacher.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseApplication;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.wildfirechat.remote.ChatManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The current version's message service, started by MainerReceiver (the app's message broadcast,
 * boot, unlock, network change). On Android O and later it is started as a foreground service and
 * so shows its notification at once. Each start brings the signed-in user's IM connection back up
 * when it has dropped; a connection the server refused is left to the screens.
 */
public class MainerService extends Service {

    private static final Logger logger = LoggerFactory.getLogger(MainerService.class);

    private static final String CHANNEL_ID = "message_service";
    /**
     * A fixed id, so every start replaces the same foreground notification instead of adding
     * another one.
     */
    private static final int NOTIFICATION_ID = 0x3a1;
    // ChatManager's status of a client that is simply not connected (the refusals are other negatives)
    private static final int STATUS_UNCONNECTED = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs before the reconnect check, so the foreground promise is kept even when
        // nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, notification());
        }
        User user = ((BaseApplication) getApplication()).getUser_2();
        ChatManager chatManager = ChatManagerHolder.gChatManager;
        // Any other status, including the refusals, is left alone; a null user or a null holder
        // skips the whole step.
        if (user != null && chatManager != null && chatManager.getConnectionStatus() == STATUS_UNCONNECTED
                && StringUtils.isNotEmpty(user.getUserucid()) && StringUtils.isNotEmpty(user.getUserWFToken())) {
            logger.info("reconnect IM for " + user.getUserucid());
            chatManager.connect(user.getUserucid(), user.getUserWFToken());
        }
        return START_STICKY;
    }

    /**
     * Uses APIs from O onward and is called only under the O check. Creating a channel that
     * already exists leaves it in place, so repeating this on each start still keeps a single
     * channel.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.message_service_channel), NotificationManager.IMPORTANCE_MIN));
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.message_service_running))
                .build();
    }
}
