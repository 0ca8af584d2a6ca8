/*
 * Holds the mobile number given to the constructor; it cannot be changed afterwards.
 */
package com.mykidedu.android.common.event;

/**
 * Asks for the password-reset code to be sent to mobile.
 */
public class EventFindPassSmsReq {

    private String mobile;

    public EventFindPassSmsReq(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
