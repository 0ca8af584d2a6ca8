/*
 * Holds the code and message given to the constructor. Neither can change afterwards, so one
 * instance can go to several listeners.
 */
package com.mykidedu.android.common.event;

/**
 * Result of sending a kept notice.
 */
public class EventCacheAnnouncementRes {

    private int resultCode;
    private String resultMsg;

    public EventCacheAnnouncementRes(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
