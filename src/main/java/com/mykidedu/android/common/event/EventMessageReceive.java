package com.mykidedu.android.common.event;

/**
 * A chat message has arrived and been stored; the conversation list reloads.
 */
public class EventMessageReceive {
}
