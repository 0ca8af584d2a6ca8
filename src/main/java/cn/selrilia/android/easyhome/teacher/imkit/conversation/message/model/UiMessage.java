/*
 * Pairs a chat message with fields for its media download: whether a download is running and its
 * progress.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model;

import cn.wildfirechat.message.Message;

/**
 * A message as the chat screen shows it, with the state of its media download.
 */
public class UiMessage {
    public Message message;
    public boolean isDownloading;
    public int progress;

    public UiMessage(Message message) {
        this.message = message;
    }
}
