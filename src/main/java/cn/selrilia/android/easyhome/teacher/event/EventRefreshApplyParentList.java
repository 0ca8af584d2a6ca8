package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a parent's application was handled.
 */
public class EventRefreshApplyParentList {
}
