/*
 * Immutable event pairing a statistics event id with the id of the data it concerns; both strings
 * are kept as given, null included.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Asks the container to report a statistics point.
 */
public class EventPostPointStat {
    private String eventId;
    private String dataId;

    public EventPostPointStat(String eventId, String dataId) {
        this.eventId = eventId;
        this.dataId = dataId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getDataId() {
        return dataId;
    }
}
