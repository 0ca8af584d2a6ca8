package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a class was added or edited.
 */
public class EventRefreshClassList {
}
