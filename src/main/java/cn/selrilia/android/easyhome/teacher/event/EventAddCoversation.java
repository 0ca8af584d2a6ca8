package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted when a conversation was started from the conversation list.
 */
public class EventAddCoversation {
}
