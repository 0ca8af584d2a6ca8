/*
 * A static, mutable field that stays null until MainerApplication.init_im sets it.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

import cn.wildfirechat.remote.ChatManager;

/**
 * The IM client the app uses; the Application sets it once ChatManager is initialised.
 */
public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
