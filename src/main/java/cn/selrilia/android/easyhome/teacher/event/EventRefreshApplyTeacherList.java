package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a teacher's application was handled.
 */
public class EventRefreshApplyTeacherList {
}
