/* Stand-in for MobSDK (com.mob.MobSDK): there is no Mob service behind it, so the context and the
 * user's privacy-policy answer go nowhere; the answer's callback hears that it completed. */
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    public static void init(Context ctx) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        submitPolicyGrantResult(granted);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }
}
