package cn.selrilia.android.easyhome.teacher.event;

/**
 * 刷新发现列表未读信息
 */
public class EventDiscoverUnread {
}
