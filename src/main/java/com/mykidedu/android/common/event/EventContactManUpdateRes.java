/*
 * The code and message are fixed at construction with no setters, so every listener sees the same
 * result for one reload.
 */
package com.mykidedu.android.common.event;

/**
 * The contacts were loaded again: resultCode 1 on success, 0 on failure.
 */
public class EventContactManUpdateRes {

    private int resultCode;
    private String resultMsg;

    public EventContactManUpdateRes(int resultCode, String resultMsg) {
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
