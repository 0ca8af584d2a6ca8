package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after the teachers of a position were changed.
 */
public class EventRefreshPositionList {
}
