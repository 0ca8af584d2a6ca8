/*
 * Handles connection loss from the chat server for one activity. onDisconnected posts its work to
 * that activity's UI thread. A removed account only shows a toast. A login from another device
 * shows a toast, logs out through EMClient, turns off auto-login on the stored user, opens
 * UserLogonActivity and finishes the activity. Every other error code, and onConnected, does
 * nothing.
 */
package cn.selrilia.android.easyhome.teacher.ease;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.persist.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接监听
 *
 */
public class MyConnectionListener implements EMConnectionListener {
    private Logger logger = LoggerFactory.getLogger(MyConnectionListener.class);
    private MainerApplication mapp;

    public MyConnectionListener(Activity context) {
        this.context = context;
        // The listener keeps both the activity and its application for as long as the listener
        // itself lives.
        mapp = (MainerApplication) context.getApplication();
    }
    Activity context;

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(final int error) {
        // Toasts and activity starts must happen on the UI thread, so the whole reaction is posted
        // there.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (error == EMError.USER_REMOVED) {
                    // A duration of 0 is the same value as Toast.LENGTH_SHORT.
                    Toast.makeText(context, "帐号已经被移除", 0).show();
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    Toast.makeText(context, "帐号在其他设备登录,被迫下线", 0).show();
                    // The code below does not wait for this callback, so the login screen opens
                    // whether the logout succeeds or fails.
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            logger.info("下线成功了");
                        }

                        @Override
                        public void onError(int code, String message) {
                            logger.info("下线失败了！" + message);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                    // The constructor already sets mapp; this only refills it if it has become
                    // null.
                    if (mapp == null) {
                        mapp = (MainerApplication) context.getApplication();
                    }
                    User user = mapp.getUser_2();
                    if(user != null){
                        // A null user is skipped, and the switch to the login screen still
                        // happens.
                        user.setAutoLogin(false);
                    }

                    Intent intent = new Intent(context, UserLogonActivity.class);
                    // REORDER_TO_FRONT brings an existing UserLogonActivity forward instead of
                    // creating a second one; the current activity is then finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                    context.finish();
                }

            }
        });
    }
}
