/*
 * Reports whether a service class is running by scanning the running-service list that
 * ActivityManager returns.
 */
package cc.zuv.android.manager;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Looks at the services running on the device.
 */
public class SrvMan {

    private final Context context;

    public SrvMan(Context context) {
        this.context = context;
    }

    public boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is on the exact class name,
        // so the caller must pass the fully qualified name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
