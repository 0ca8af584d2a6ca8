/*
 * Receives callbacks from the push SDK's intent service and acts on two of them. A client id is
 * stored on the application and announced with a BindUserEvent. A pass-through message is parsed
 * from JSON and saved as a NoticeMessage record. onCreate must run before these callbacks, because
 * it sets both the application reference and the MessageUtil used for storage. A message is kept
 * only when it has a payload id, a non-empty body and version "v1"; the other callbacks only write
 * to the log.
 */
package cn.selrilia.android.easyhome.teacher.service;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.util.MessageUtil;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.ReceiveMessage;
import cn.selrilia.android.easyhome.xfzcommon.event.BindUserEvent;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyPushIntentService extends GTIntentService
{

    private static final String TAG = MyPushIntentService.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(MyPushIntentService.class);

    /**
     * Set in onCreate; onReceiveClientId stores the client id on it, so the id can be reached from
     * elsewhere in the app.
     */
    private MainerApplication mApp;

    /**
     * Built in onCreate from the application; it persists the NoticeMessage built from each
     * accepted message and reloads the stored list.
     */
    private MessageUtil mMsgUtil;

    public MyPushIntentService()
    {
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        mApp = (MainerApplication) getApplication();
        mMsgUtil = new MessageUtil(mApp);

    }

    @Override
    public void onReceiveServicePid(Context context, int i)
    {
        logger.info("onReceiveServicePid: i=" + i);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId)
    {
        LogUtil.i("[onReceiveClientId]: " + clientId);
        // An empty id is ignored, so no bind event is posted until the SDK delivers a real id.
        if (StringUtils.isNotEmpty(clientId))
        {
            mApp.setGeTuiClientId(clientId);

            //  创建绑定关系事件
            EventBus.getDefault().post(new BindUserEvent());
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage)
    {
        // The payload bytes are decoded as UTF-8 once, and that string is used for both the log
        // line and the JSON parse.
        String msgBody = StringUtils.getUTF8String(gtTransmitMessage.getPayload());
        LogUtil.i("[onReceiveMessageData]: " + gtTransmitMessage.getPayloadId() + "=" + msgBody);
        if (StringUtils.isNotEmpty(gtTransmitMessage.getPayloadId())
                && StringUtils.isNotEmpty(msgBody))
        {
            NoticeMessage noticeMessage = null;

            // The JSON body maps onto ReceiveMessage, and any message whose ver is not "v1" is
            // dropped before anything is stored.
            ReceiveMessage receiveMessage = new Gson().fromJson(msgBody, ReceiveMessage.class);
            if (!receiveMessage.getVer().equals("v1"))
            {
                return;
            }

            // The record takes its pi from the SDK's payload id and every other field from the
            // parsed body.
            noticeMessage = new NoticeMessage();
            noticeMessage.setPi(gtTransmitMessage.getPayloadId());
            noticeMessage.setOi(receiveMessage.getOi());
            noticeMessage.setOp(receiveMessage.getOp());
            // The data part of the body is optional; without it noticetype and schoolid become 0,
            // and format, title and weburl become empty strings.
            noticeMessage.setNoticetype(receiveMessage.getData() != null ? receiveMessage.getData().getNoticetype() : 0);
            noticeMessage.setDisp(receiveMessage.getDisp());
            noticeMessage.setHead(receiveMessage.getHead());
            noticeMessage.setMsg(receiveMessage.getMsg());
            noticeMessage.setOt(receiveMessage.getOt());
            noticeMessage.setPt(receiveMessage.getPt());

            // Every new record starts in state 0.
            noticeMessage.setState(0);

            noticeMessage.setFormat(receiveMessage.getData() != null ? receiveMessage.getData().getNoticeformat() : "");
            noticeMessage.setSchoolid(receiveMessage.getData() != null ? receiveMessage.getData().getSchoolid() : 0L);
            noticeMessage.setTitle(receiveMessage.getData() != null ? receiveMessage.getData().getTitle() : "");
            noticeMessage.setWeburl(receiveMessage.getData() != null ? receiveMessage.getData().getWeburl() : "");

            logger.info("[noticeMessage]:" + noticeMessage.toString());

            // Storage goes through MessageUtil; the list loaded right after it is used only for
            // logging.
            mMsgUtil.saveMsg(noticeMessage);

            List<NoticeMessage> list2 = mMsgUtil.loadAllMsg();
            if (list2 != null)
            {
                for (int i = 0; i < list2.size(); i++)
                {
                    LogUtil.i(gtTransmitMessage.toString());
                }
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b)
    {
        logger.info("onReceiveOnlineState: b=" + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage)
    {
        logger.info("onReceiveCommandResult: msg=" + gtCmdMessage);

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage)
    {
        logger.info("onNotificationMessageArrived: msg=" + gtNotificationMessage);

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage)
    {
        logger.info("onNotificationMessageClicked: msg=" + gtNotificationMessage);

    }
}
