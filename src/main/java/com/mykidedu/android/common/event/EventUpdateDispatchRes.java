/*
 * Repeats account and encpass and adds background and simulate, so the next sign-in step can be
 * built from this result alone. All six values are set once by the constructor.
 */
package com.mykidedu.android.common.event;

/**
 * The server addresses were fetched (resultCode 1) or not; carries the sign-in request on.
 */
public class EventUpdateDispatchRes {

    private int resultCode;
    private String resultMsg;
    private String account;
    private String encpass;
    private boolean background;
    private boolean simulate;

    /**
     * Three String arguments sit side by side (resultMsg, account, encpass), followed by two
     * booleans, background then simulate; swapped arguments compile without complaint.
     */
    public EventUpdateDispatchRes(int resultCode, String resultMsg, String account, String encpass, boolean background, boolean simulate) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.account = account;
        this.encpass = encpass;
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

    public boolean isBackground() {
        return background;
    }

    public boolean isSimulate() {
        return simulate;
    }
}
