package com.mykidedu.android.common.event;

/**
 * A class-ring event (comment, flower, ...) was pushed and stored; the unread count is shown again.
 */
public class EventPushTopicAttach {
}
