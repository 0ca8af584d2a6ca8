package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted after a notice was sent; notice lists reload.
 */
public class EventRefreshNoticeList {
}
