/*
 * userId is 0 until setUserId is called, so set it before posting.
 */
package com.mykidedu.android.common.event;

/**
 * Marks the conversation with userId as read.
 */
public class EventMessageReadedClear {

    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
