/*
 * Code and message are set once in the constructor with no setters, the same shape as the other
 * results here.
 */
package com.mykidedu.android.common.event;

/**
 * Result of setting a new password.
 */
public class EventUserChgPassRes {

    private int resultCode;
    private String resultMsg;

    public EventUserChgPassRes(int resultCode, String resultMsg) {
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
