/*
 * Mutable event carrying an int otType, a boolean state and an unread count, given to the
 * constructor in that order.
 */
package cn.selrilia.android.easyhome.teacher.event;

public class EventUnreadState {
    private int otType;
    private boolean state;
    /**
     * Stored exactly as passed; nothing here checks that the value is non-negative.
     */
    private int unreadCount;

    public EventUnreadState(int otType, boolean state, int unreadCount) {
        this.otType = otType;
        this.state = state;
        this.unreadCount = unreadCount;
    }

    public int getOtType() {
        return otType;
    }

    public void setOtType(int otType) {
        this.otType = otType;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
