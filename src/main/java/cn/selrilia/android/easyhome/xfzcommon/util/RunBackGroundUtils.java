/*
 * Decides whether the app counts as backgrounded by finding the process named after the package
 * among the running processes and checking its importance.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * description: 应用是否在后台
 */
public class RunBackGroundUtils {

    /**
     * @return 本应用进程不在前台时为true
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            // Having no list to inspect is treated as background, the same as a process that is
            // not found.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as foreground. Every other importance level is
                // reported as background.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
