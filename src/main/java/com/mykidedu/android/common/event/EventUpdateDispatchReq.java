/*
 * Holds the sign-in details, set once by the constructor. The argument order is account, encpass,
 * appType, and all three are strings, so the compiler cannot catch them swapped.
 */
package com.mykidedu.android.common.event;

/**
 * Asks for the server addresses before signing in with account and the encrypted password.
 */
public class EventUpdateDispatchReq {

    private String account;
    private String encpass;
    private String appType;

    public EventUpdateDispatchReq(String account, String encpass, String appType) {
        this.account = account;
        this.encpass = encpass;
        this.appType = appType;
    }

    public String getAccount() {
        return account;
    }

    public String getEncpass() {
        return encpass;
    }

    public String getAppType() {
        return appType;
    }
}
