/*
 * Event with no fields; only its type carries information to a receiver.
 */
package cn.selrilia.android.easyhome.teacher.event;

public class EventRefreshContainerUnread {

    public EventRefreshContainerUnread() {
    }
}
