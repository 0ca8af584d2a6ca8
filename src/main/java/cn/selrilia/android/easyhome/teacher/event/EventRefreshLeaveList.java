package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a leave request was handled.
 */
public class EventRefreshLeaveList {
}
