package cn.wildfirechat.push;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Push handler that only logs what it receives: both IM push messages and raw push data go to the
 * slf4j logger, and nothing else is done with them.
 */
public class CustomPushMessageHandler extends PushMessageHandler {
    private static final String TAG = "CustomPushMessageHandler";
    private static final Logger logger = LoggerFactory.getLogger(CustomPushMessageHandler.class);
    @Override
    public void handleIMPushMessage(Context context, AndroidPushMessage androidPushMessage, PushService.PushServiceType pushType) {
        logger.info(TAG, androidPushMessage);
        /*
        androidPushMessage 可以参考定义的相关字段。
         */
    }

    @Override
    public void handlePushMessageData(Context context, String data) {
        logger.info(TAG, data);
    }
}
