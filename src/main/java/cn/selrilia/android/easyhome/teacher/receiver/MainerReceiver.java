/*
 * Starts MainerService in response to broadcasts. onReceive logs each call and lets four actions
 * through: the app's own message action, boot completed, user present and connectivity change. Any
 * other action returns before the service is touched. The service is started with an explicit
 * intent that carries the app's message action and no data.
 */
package cn.selrilia.android.easyhome.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.service.MainerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainerReceiver extends BroadcastReceiver implements TeacherConfig {
    private static final Logger logger = LoggerFactory.getLogger(MainerReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.info("onReceive");

        String action = intent.getAction();
        if ("cn.selrilia.android.easyhome.teacher.action.message".equals(action)){
        }else if (Intent.ACTION_BOOT_COMPLETED.equals(action)){
        }else if (Intent.ACTION_USER_PRESENT.equals(action)){
        }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
        }else {
            return;
        }

        //启动Service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent("cn.selrilia.android.easyhome.teacher.action.message", null, context, MainerService.class));
        }else {
            context.startService(new Intent("cn.selrilia.android.easyhome.teacher.action.message", null, context, MainerService.class));
        }
    }
}
