/* Stand-in for the Easemob (hyphenate) SDK's com.hyphenate.chat.EMOptions: the client settings its callers set, which the in-memory client does not need. */
package com.hyphenate.chat;

public class EMOptions {
    public void setAutoLogin(boolean autoLogin) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }
}
