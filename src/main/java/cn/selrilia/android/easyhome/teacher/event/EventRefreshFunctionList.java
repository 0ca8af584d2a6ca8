package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a function was switched on or off.
 */
public class EventRefreshFunctionList {
}
