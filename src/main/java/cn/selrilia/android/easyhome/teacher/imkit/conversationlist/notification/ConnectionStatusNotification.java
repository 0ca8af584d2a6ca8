/*
 * Builds its text from the connection status at the moment getText is called: connecting or
 * receiving gives the connecting text, and any other status gives the failure text.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification;

import cn.wildfirechat.remote.ChatManager;

/**
 * Tells that the IM connection is not (yet) established.
 */
public class ConnectionStatusNotification extends StatusNotification {
    @Override
    public String getText() {
        int status = ChatManager.Instance().getConnectionStatus();
        return status == ChatManager.STATUS_CONNECTING || status == ChatManager.STATUS_RECEIVING ? "正在连接..." : "连接失败";
    }
}
