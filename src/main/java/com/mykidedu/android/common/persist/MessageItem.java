/*
 * Chat message bean whose values come from the full constructor or, through the empty one, from
 * reflective readers such as DbHelper.
 */
package com.mykidedu.android.common.persist;

/**
 * One chat message; comed is true for a message received from userId.
 */
public class MessageItem {

    private String eventId;
    /**
     * holderId has no getter and is visible only to reflective readers.
     */
    private long holderId;
    private long userId;
    private int type;
    /**
     * The meaning of data and extra depends on type, which this class does not interpret.
     */
    private String data;
    private String extra;
    private long time;
    private boolean comed;

    /**
     * Needed by DbHelper.findAllByWhere, which creates each row's instance with newInstance.
     */
    public MessageItem() {
    }

    public MessageItem(String eventId, long holderId, long userId, int type, String data, String extra, long time,
            boolean comed) {
        this.eventId = eventId;
        this.holderId = holderId;
        this.userId = userId;
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.time = time;
        this.comed = comed;
    }

    public String getEventId() {
        return eventId;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public long getTime() {
        return time;
    }

    public boolean isComed() {
        return comed;
    }
}
