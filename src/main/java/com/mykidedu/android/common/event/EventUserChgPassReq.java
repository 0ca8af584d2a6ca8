/*
 * The constructor takes the old password first and the new one second; both are strings, so the
 * compiler does not check the order.
 */
package com.mykidedu.android.common.event;

/**
 * Sets a new password in place of the old one (the old one encrypted, the new one as typed).
 */
public class EventUserChgPassReq {

    private String oldpass;
    private String newpass;

    public EventUserChgPassReq(String oldpass, String newpass) {
        this.oldpass = oldpass;
        this.newpass = newpass;
    }

    public String getOldpass() {
        return oldpass;
    }

    public String getNewpass() {
        return newpass;
    }
}
