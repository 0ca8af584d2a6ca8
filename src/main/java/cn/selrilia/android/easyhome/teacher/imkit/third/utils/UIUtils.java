/*
 * Gives the chat kit short access to the application context, resources, dp conversion and toasts,
 * plus a way to run code on the main thread from any thread.
 */
package cn.selrilia.android.easyhome.teacher.imkit.third.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

/**
 * App context helpers of the chat kit: strings, sizes, toasts and posting to the main thread.
 */
public class UIUtils {
    /**
     * Bound to the main looper, so posts from worker threads run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return MainerApplication.getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static int dip2Px(int dip) {
        return DeviceUtils.dp2px(getContext(), dip);
    }

    public static void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    /** Runs task now when on the main thread, else posts it there. */
    public static void postTaskSafely(Runnable task) {
        // On the main thread the task runs before this method returns; from other threads it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
