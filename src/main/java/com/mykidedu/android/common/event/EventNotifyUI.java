/*
 * Holds the message fixed at construction; with no setter, every open list reads the same text.
 */
package com.mykidedu.android.common.event;

/**
 * Tells the open lists that data changed on the server, with the message to show.
 */
public class EventNotifyUI {

    private String message;

    public EventNotifyUI(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
