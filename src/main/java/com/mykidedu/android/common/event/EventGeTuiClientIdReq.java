/*
 * Holds the client id given to the constructor, unchanged for every listener that reads it.
 */
package com.mykidedu.android.common.event;

/**
 * Registers the push client id with the server.
 */
public class EventGeTuiClientIdReq {

    private String clientId;

    public EventGeTuiClientIdReq(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
