/*
 * getText always returns the same fixed computer-login text, whatever PCOnlineInfo the notice was
 * built with.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification;

import cn.wildfirechat.model.PCOnlineInfo;

/**
 * Tells that the account is also logged in on a computer.
 */
public class PCOnlineStatusNotification extends StatusNotification {

    public PCOnlineStatusNotification(PCOnlineInfo pcOnlineInfo) {
    }

    @Override
    public String getText() {
        return "电脑已登录";
    }
}
