/*
 * The result of sign-in, fixed at construction. background comes back in the result, so the
 * listener can act on it without keeping the request, and needChgPass is false unless passed true.
 */
package com.mykidedu.android.common.event;

/**
 * Result of signing in; needChgPass asks the user to set a new password first.
 */
public class EventUserLogonRes {

    private int resultCode;
    private String resultMsg;
    private boolean background;
    private boolean needChgPass;

    public EventUserLogonRes(int resultCode, String resultMsg, boolean background, boolean needChgPass) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.background = background;
        this.needChgPass = needChgPass;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isNeedChgPass() {
        return needChgPass;
    }
}
