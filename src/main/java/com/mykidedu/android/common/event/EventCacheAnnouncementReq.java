/*
 * A plain holder posted as an event; getCacheAnnouncement returns null until setCacheAnnouncement
 * is called, and then the same object, not a copy.
 */
package com.mykidedu.android.common.event;

import com.mykidedu.android.common.persist.CacheAnnouncement;

/**
 * Asks for a notice written offline to be kept and sent.
 */
public class EventCacheAnnouncementReq {

    private CacheAnnouncement cacheAnnouncement;

    public void setCacheAnnouncement(CacheAnnouncement cacheAnnouncement) {
        this.cacheAnnouncement = cacheAnnouncement;
    }

    public CacheAnnouncement getCacheAnnouncement() {
        return cacheAnnouncement;
    }
}
