/*
 * Carries account, encpass, background and simulate next to the nonce: the fields an
 * EventUserLogonReq takes apart from clientId and userType. So the final sign-in step can be built
 * from this result alone.
 */
package com.mykidedu.android.common.event;

/**
 * The nonce for signing in (resultCode 1) or the reason there is none.
 */
public class EventUserAuthorizeRes {

    private int resultCode;
    private String resultMsg;
    private String account;
    private String encpass;
    private String nonce;
    private boolean background;
    private boolean simulate;

    /**
     * The order is code, message, account, encpass, nonce, then the two flags; four strings follow
     * the code, so the compiler cannot catch them swapped.
     */
    public EventUserAuthorizeRes(int resultCode, String resultMsg, String account, String encpass, String nonce, boolean background, boolean simulate) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.account = account;
        this.encpass = encpass;
        this.nonce = nonce;
        this.background = background;
        this.simulate = simulate;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getAccount() {
        return account;
    }

    public String getEncpass() {
        return encpass;
    }

    public String getNonce() {
        return nonce;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isSimulate() {
        return simulate;
    }
}
