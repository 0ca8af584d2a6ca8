/*
 * Starts MyKidService whenever the app's message action, boot completed, user present or a
 * connectivity change is broadcast. It first asks SrvMan whether the service is running, but only
 * logs that flag and starts the service either way.
 */
package cn.selrilia.android.easyhome.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import cc.zuv.android.manager.SrvMan;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyKidReceiver extends BroadcastReceiver implements MyKidConfig {

  private final static Logger logger = LoggerFactory.getLogger(MyKidReceiver.class);

  @Override
  public void onReceive(Context context, Intent intent) {

    String actionname = intent.getAction();

    // A null action matches none of these, because equals is called on the constant.
    if ("cn.selrilia.android.easyhome.teacher.action.message".equals(actionname) || Intent.ACTION_BOOT_COMPLETED.equals(actionname) || Intent.ACTION_USER_PRESENT.equals(actionname)
        || ConnectivityManager.CONNECTIVITY_ACTION.equals(actionname)) {

      SrvMan srvman = new SrvMan(context);
      boolean is_deamon_run = srvman.isServiceRunning(MyKidService.class.getName());

      logger.info(context.getPackageName() + "/" + actionname + ":" + is_deamon_run);

      Intent serviceintent = new Intent("cn.selrilia.android.easyhome.teacher.action.message", null, context, MyKidService.class);
      // From Android O a background start must use startForegroundService, after which the service
      // must call startForeground promptly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(serviceintent);
      } else {
        context.startService(serviceintent);
      }
    }
  }
}
