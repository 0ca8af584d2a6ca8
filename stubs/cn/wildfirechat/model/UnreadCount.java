// Stand-in for the IM client SDK's cn.wildfirechat.model.UnreadCount: unread messages, and how many of them
// mention the current user or everyone.
package cn.wildfirechat.model;

public class UnreadCount {
    public int unread;
    public int unreadMention;
    public int unreadMentionAll;
}
