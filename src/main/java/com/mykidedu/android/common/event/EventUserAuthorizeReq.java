/*
 * A fixed request for a nonce. account and encpass are carried so that sign-in can go on once the
 * nonce comes back, and background and simulate ride along unchanged.
 */
package com.mykidedu.android.common.event;

/**
 * Asks the server for a sign-in nonce for account.
 */
public class EventUserAuthorizeReq {

    private String account;
    private String encpass;
    private boolean background;
    private boolean simulate;
    private String userType;

    /**
     * Two booleans come in a row, background then simulate; swapped arguments compile without
     * complaint.
     */
    public EventUserAuthorizeReq(String account, String encpass, boolean background, boolean simulate, String userType) {
        this.account = account;
        this.encpass = encpass;
        this.background = background;
        this.simulate = simulate;
        this.userType = userType;
    }

    public String getAccount() {
        return account;
    }

    public String getEncpass() {
        return encpass;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isSimulate() {
        return simulate;
    }

    public String getUserType() {
        return userType;
    }
}
