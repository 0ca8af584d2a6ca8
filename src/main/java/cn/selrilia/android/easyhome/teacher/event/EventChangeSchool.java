package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after the current school was switched; pages showing school data reload.
 */
public class EventChangeSchool {
}
