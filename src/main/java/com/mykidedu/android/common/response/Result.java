/*
 * Common envelope for every answer. SmartClient's deliver sends result 0 to onSuccess and any
 * other code to onFailure, using message, or description when message is empty.
 */
package com.mykidedu.android.common.response;

/**
 * The server's answer envelope: result 0 is success; message and description explain a failure.
 * Subclasses add the "data" payload.
 */
public class Result {

    private int result;
    /**
     * errcode is parsed but never read by SmartClient.
     */
    private int errcode;
    private String message;
    private String description;

    public int getResult() {
        return result;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Setter used by SmartClient.getheader to pass the final URL in this field.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
