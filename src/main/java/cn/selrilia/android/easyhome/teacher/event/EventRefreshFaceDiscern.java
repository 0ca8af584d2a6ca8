package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after the user's own face photo was replaced.
 */
public class EventRefreshFaceDiscern {
}
