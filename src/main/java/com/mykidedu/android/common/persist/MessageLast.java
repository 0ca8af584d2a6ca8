/*
 * Summary row for one conversation, filled through the full constructor or, via the empty one, by
 * reflection.
 */
package com.mykidedu.android.common.persist;

/**
 * The latest message of one conversation of the user holderId with userId, and how many are unread.
 */
public class MessageLast {

    private long holderId;
    private long userId;
    private int type;
    private String data;
    private long time;
    /**
     * Plain count kept with the summary; nothing here changes it when messages are read.
     */
    private int unreadNum;

    /**
     * DbHelper.findAllByWhere needs this no-arg constructor to build instances from rows.
     */
    public MessageLast() {
    }

    public MessageLast(long holderId, long userId, int type, String data, long time, int unreadNum) {
        this.holderId = holderId;
        this.userId = userId;
        this.type = type;
        this.data = data;
        this.time = time;
        this.unreadNum = unreadNum;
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

    public long getTime() {
        return time;
    }

    public int getUnreadNum() {
        return unreadNum;
    }
}
