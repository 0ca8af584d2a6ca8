/*
 * Immutable event with a single flag fixed at construction; the class exposes no getter for it.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Asks class-zone lists to reload; isNew is true when a topic was just published.
 */
public class EventRefreshClassZoneList {
    private boolean isNew;

    public EventRefreshClassZoneList(boolean isNew) {
        this.isNew = isNew;
    }
}
