// Stand-in for the IM client SDK's cn.wildfirechat.push.PushMessageHandler: what the app does with an IM
// push message, or with pass-through push data, that PushService hands it.
package cn.wildfirechat.push;

import android.content.Context;

public abstract class PushMessageHandler {
    public abstract void handleIMPushMessage(Context context, AndroidPushMessage message, PushService.PushServiceType pushType);

    public abstract void handlePushMessageData(Context context, String data);
}
