// Stand-in for the IM client SDK's cn.wildfirechat.model.ConversationInfo: a conversation with its last
// message, that message's time, the unread counts and
// whether the user pinned it to the top or silenced it, as ChatManager computes them from stored messages.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

public class ConversationInfo {
    public Conversation conversation;
    public Message lastMessage;
    public long timestamp;
    public UnreadCount unreadCount = new UnreadCount();
    public boolean isTop;
    public boolean isSilent;
}
