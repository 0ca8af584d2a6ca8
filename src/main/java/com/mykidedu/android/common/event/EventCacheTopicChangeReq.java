/*
 * Holder for one CacheTopic: topic stays null until setTopic is called, and the same object is
 * returned.
 */
package com.mykidedu.android.common.event;

import com.mykidedu.android.common.persist.CacheTopic;

/**
 * Asks for a class-ring post written offline to be kept and sent.
 */
public class EventCacheTopicChangeReq {

    private CacheTopic topic;

    public void setTopic(CacheTopic topic) {
        this.topic = topic;
    }

    public CacheTopic getTopic() {
        return topic;
    }
}
