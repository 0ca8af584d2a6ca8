/*
 * toLogon is fixed by the constructor; the request carries nothing else.
 */
package com.mykidedu.android.common.event;

/**
 * Signs the user out; toLogon when the login screen follows.
 */
public class EventUserLogoutReq {

    private boolean toLogon;

    public EventUserLogoutReq(boolean toLogon) {
        this.toLogon = toLogon;
    }

    public boolean isToLogon() {
        return toLogon;
    }
}
