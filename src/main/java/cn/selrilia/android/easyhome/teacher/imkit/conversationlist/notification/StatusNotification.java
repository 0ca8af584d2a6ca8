/*
 * Base of the notices above the conversation list; each subclass supplies only its display text.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification;

/**
 * A notice shown above the conversation list.
 */
public abstract class StatusNotification {
    public abstract String getText();
}
