/*
 * Package-private fallback handler that writes raw push data to the log and ignores IM push
 * messages, because handleIMPushMessage has an empty body.
 */
package cn.wildfirechat.push;

import android.content.Context;

import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

class DefaultPushMessageHandler extends PushMessageHandler {
    @Override
    public void handlePushMessageData(Context context, String data) {
        LogUtil.i("DefaultPushMessageHandler handlePushMessageData:" + data);
    }

    @Override
    public void handleIMPushMessage(Context context, AndroidPushMessage message, PushService.PushServiceType pushType) {

    }
}
