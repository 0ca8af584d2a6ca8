/* Stand-in for Getui (com.igexin.sdk.message.GTCmdMessage): the result of a command to the push SDK. */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
