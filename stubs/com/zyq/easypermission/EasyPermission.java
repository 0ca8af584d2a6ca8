/* Stand-in for com.zyq.easypermission.EasyPermission: a request builder that asks the platform for the
 * permissions not yet granted; the answer comes back through EasyPermissionHelper. */
package com.zyq.easypermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

public class EasyPermission {
    private int requestCode;
    private Activity context;
    private String[] perms = new String[0];
    private PermissionAlertInfo alertInfo;
    private EasyPermissionResult result;
    private AlertDialog alertDialog;

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mContext(Activity context) {
        this.context = context;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms != null ? perms : new String[0];
        return this;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo) {
        this.alertInfo = alertInfo;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    public boolean hasPermission(String... permissions) {
        return denied(permissions).isEmpty();
    }

    /** Reports access at once when everything is granted; otherwise shows the alert info (if any)
     *  while the platform asks for the missing permissions. Returns this request. */
    public EasyPermission requestPermission() {
        List<String> missing = denied(perms);
        if (missing.isEmpty()) {
            if (result != null) {
                result.onPermissionsAccess(requestCode);
            }
            return this;
        }
        if (alertInfo != null && !context.isFinishing()) {
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle(alertInfo.getTitle())
                    .setMessage(alertInfo.getContent())
                    .create();
            alertDialog.show();
        }
        EasyPermissionHelper.getInstance().put(requestCode, this);
        ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), requestCode);
        return this;
    }

    private List<String> denied(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list;
    }

    void onResult(String[] permissions, int[] grantResults, Activity activity) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (result == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        int forGood = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    forGood++;
                }
            }
        }
        if (refused.isEmpty()) {
            result.onPermissionsAccess(requestCode);
        } else if (forGood == 0 || !result.onDismissAsk(requestCode, refused, forGood == permissions.length)) {
            result.onPermissionsDismiss(requestCode, refused);
        }
    }
}
