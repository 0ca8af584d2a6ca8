/* Stand-in for com.zyq.easypermission.EasyPermissionResult: the callbacks of one permission request. */
package com.zyq.easypermission;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class EasyPermissionResult {
    /** Every permission asked for is granted. */
    public void onPermissionsAccess(int requestCode) {
    }

    /** Some permissions were denied; they may be asked for again. */
    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
    }

    /** Some permissions were denied for good ("don't ask again"). Return true when handled here;
     *  otherwise onPermissionsDismiss follows. */
    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
        return false;
    }

    /** As above; hasAllFailed tells whether every permission asked for was denied for good. */
    protected boolean onDismissAsk(int requestCode, @NonNull List<String> permissions, boolean hasAllFailed) {
        return onDismissAsk(requestCode, permissions);
    }
}
