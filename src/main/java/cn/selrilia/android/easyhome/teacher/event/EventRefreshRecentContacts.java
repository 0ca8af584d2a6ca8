package cn.selrilia.android.easyhome.teacher.event;

/**
 * Asks the contacts page to reload its recent contacts.
 */
public class EventRefreshRecentContacts {
}
