package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a class-zone topic or its photos were deleted; list pages reload.
 */
public class EventDeleteTopic {
}
