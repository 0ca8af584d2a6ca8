/*
 * Both values are set only in the constructor and there are no setters, so no listener can alter
 * what another one reads.
 */
package com.mykidedu.android.common.event;

/**
 * Result of sending a kept class-ring post: resultCode 1 on success.
 */
public class EventCacheTopicChangeRes {

    private int resultCode;
    private String resultMsg;

    public EventCacheTopicChangeRes(int resultCode, String resultMsg) {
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
