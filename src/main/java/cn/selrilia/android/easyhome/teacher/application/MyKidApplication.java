/*
 * Application class that runs once per process start. It stores the application context in a
 * static field, initializes the chat helper DemoHelper and the MobSDK sharing library, then sends
 * a broadcast with a fixed action string. It also supplies two notifier hooks to
 * MainerApplication: a large icon decoded from a raw resource, and the activity to open for
 * notification types 1 and 2.
 */
package cn.selrilia.android.easyhome.teacher.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ease.DemoHelper;
import cn.selrilia.android.easyhome.teacher.ui.activity.DiscoverMessActivity;

import com.mob.MobSDK;
import com.mykidedu.android.common.application.MainerApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyKidApplication extends MainerApplication {
    private static final Logger logger = LoggerFactory.getLogger(MyKidApplication.class);


    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initial() and startup() run, so getContext() already returns a value while
        // they execute; before onCreate it returns null.
        context = getApplicationContext();

        initial(getApplicationContext());
        startup();
    }

    public static Context getContext() {
        return context;
    }

    private void initial(Context context) {
        logger.info("初始化环信");
        init_ease(context);
        init_share_sdk();
    }

    /**
     * 发送消息广播
     */
    private void startup() {
        logger.info("startup");
        // The action string is fixed, so only receivers registered for exactly this action react
        // to the startup.
        sendBroadcast(new Intent("cn.selrilia.android.easyhome.teacher.action.message"));
    }


    @Override
    public Bitmap getNotifierLargeIcon() {
        // Each call decodes a new Bitmap from the raw resource; nothing is cached between calls.
        return BitmapFactory.decodeStream(getResources().openRawResource(R.raw.ic_launcher));
    }

    @Override
    public ComponentName getNotifierComponent(byte type) {
        ComponentName comp = null;
        // Types 1 and 2 both open DiscoverMessActivity. Any other byte leaves comp null, so
        // callers get no component.
        switch (type) {
            case 1:
            case 2: {
                comp = new ComponentName(getApplicationContext(),
                        DiscoverMessActivity.class);
            }
            break;
        }
        return comp;
    }

    private void init_ease(Context context) {
        DemoHelper.getInstance().init(context, this);
    }

    public void init_share_sdk() {
        MobSDK.init(this);
    }
}
