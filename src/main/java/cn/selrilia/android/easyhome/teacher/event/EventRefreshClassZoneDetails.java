package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted when an open topic detail page should reload.
 */
public class EventRefreshClassZoneDetails {
}
