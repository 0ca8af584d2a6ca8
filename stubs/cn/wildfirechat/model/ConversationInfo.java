// Stand-in for the IM client SDK's cn.wildfirechat.model.ConversationInfo: a conversation with its last
// message, that message's time and the unread counts, as ChatManager computes them from stored messages.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

public class ConversationInfo {
    public Conversation conversation;
    public Message lastMessage;
    public long timestamp;
    public UnreadCount unreadCount = new UnreadCount();
}
