/*
 * Keeps one process-wide stack of activities so all of them can be finished at once. Callers push
 * an activity when it starts and pop it when it ends. Every stack change is synchronized on the
 * single instance.
 */
package cn.selrilia.android.easyhome.xfzcommon.manage;

import android.app.Activity;

import java.util.Stack;

/**
 * description: 应用内界面栈管理
 */
public class ActivityManager {

    private static ActivityManager mInstance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除并结束该界面(已结束的只移除)
     */
    public synchronized void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // finish is skipped for an activity that is already finishing, so popping from its own
            // teardown only removes it from the stack.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束栈中所有界面
     */
    public synchronized void popAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有界面并退出进程
     */
    public void popAllActivityAndExit() {
        popAllActivity();
        // Runs only after every stacked activity has been told to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
