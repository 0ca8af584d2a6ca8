/*
 * The constructor takes groupId first and userId second, the reverse of getContactList's order;
 * swapped arguments ask for the wrong group.
 */
package com.mykidedu.android.common.event;

/**
 * Asks for the contacts of the class group groupId to be loaded again for the user userId.
 */
public class EventContactManUpdateReq {

    private long groupId;
    private long userId;

    public EventContactManUpdateReq(long groupId, long userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getUserId() {
        return userId;
    }
}
