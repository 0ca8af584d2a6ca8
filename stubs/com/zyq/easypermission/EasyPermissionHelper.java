/* Stand-in for com.zyq.easypermission.EasyPermissionHelper: hands the platform's answer to the request
 * that asked, by request code. */
package com.zyq.easypermission;

import android.app.Activity;
import android.util.SparseArray;

public class EasyPermissionHelper {
    private static final EasyPermissionHelper INSTANCE = new EasyPermissionHelper();
    private final SparseArray<EasyPermission> pending = new SparseArray<>();

    public static EasyPermissionHelper getInstance() {
        return INSTANCE;
    }

    void put(int requestCode, EasyPermission request) {
        pending.put(requestCode, request);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermission request = pending.get(requestCode);
        if (request != null) {
            pending.remove(requestCode);
            request.onResult(permissions, grantResults, activity);
        }
    }
}
