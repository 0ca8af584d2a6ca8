// Stand-in for the IM client SDK's cn.wildfirechat.push.PushService: passes IM push messages from a vendor
// push channel to the app's PushMessageHandler (the tree's CustomPushMessageHandler, else the package's
// DefaultPushMessageHandler, looked up by name) and opens the app from a tapped notification.
package cn.wildfirechat.push;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;

public class PushService {
    public enum PushServiceType {
        Unknown, Xiaomi
    }

    private static final String[] HANDLERS = {
            "cn.wildfirechat.push.CustomPushMessageHandler", "cn.wildfirechat.push.DefaultPushMessageHandler"};
    private static PushMessageHandler handler;

    public static void didReceiveIMPushMessage(Context context, AndroidPushMessage message, PushServiceType pushType) {
        PushMessageHandler h = handler();
        if (h != null) {
            h.handleIMPushMessage(context, message, pushType);
        }
    }

    public static void showMainActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static synchronized PushMessageHandler handler() {
        for (int i = 0; handler == null && i < HANDLERS.length; i++) {
            try {
                Constructor<?> c = Class.forName(HANDLERS[i]).getDeclaredConstructor();
                c.setAccessible(true);
                handler = (PushMessageHandler) c.newInstance();
            } catch (ReflectiveOperationException ignored) {
                // not in this build; try the next one
            }
        }
        return handler;
    }
}
