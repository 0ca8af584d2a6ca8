/*
 * The final step of sign-in: the nonce from EventUserAuthorizeRes joined with its account, encpass
 * and flags, plus the push client id and userType. All seven values are fixed by the constructor.
 */
package com.mykidedu.android.common.event;

/**
 * Signs in with the nonce, account and encrypted password, registering the push client id.
 */
public class EventUserLogonReq {

    private String nonce;
    private String account;
    private String encpass;
    private boolean background;
    private boolean simulate;
    private String clientId;
    private String userType;

    /**
     * Argument order: nonce, account, encpass, background, simulate, clientId, userType. Five are
     * strings, so keep this order when building it from an EventUserAuthorizeRes.
     */
    public EventUserLogonReq(String nonce, String account, String encpass, boolean background, boolean simulate, String clientId, String userType) {
        this.nonce = nonce;
        this.account = account;
        this.encpass = encpass;
        this.background = background;
        this.simulate = simulate;
        this.clientId = clientId;
        this.userType = userType;
    }

    public String getNonce() {
        return nonce;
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

    public String getClientId() {
        return clientId;
    }

    public String getUserType() {
        return userType;
    }
}
