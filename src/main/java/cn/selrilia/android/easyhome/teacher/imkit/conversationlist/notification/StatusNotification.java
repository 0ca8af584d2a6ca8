package cn.selrilia.android.easyhome.teacher.imkit.conversationlist.notification;

/**
 * A notice shown above the conversation list.
 */
public abstract class StatusNotification {
    public abstract String getText();

    // One notice of each kind: its text depends on nothing the instance holds, so showing it again adds no row.
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
