/*
 * A mutable record of a post. MainerApplication.getCacheTopic reads these rows for one holderId
 * ordered by createDate desc, and removeCacheTopic deletes them by eventId.
 */
package com.mykidedu.android.common.persist;

import java.util.List;

/**
 * A class-ring post written offline, kept until it is sent; eventId is its local id.
 */
public class CacheTopic {

    private String eventId;
    /**
     * Must hold the user's id, or getCacheTopic for that user will not find the post.
     */
    private long holderId;
    private long groupId;
    /**
     * Drives the order of getCacheTopic, so set it when the post is made.
     */
    private long createDate;
    /**
     * Has a setter but no getter here.
     */
    private int submitNum;
    private String topicContent;
    /**
     * The list is stored as given, so later changes to it change the post.
     */
    private List<String> topicPhotos;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHolderId(long holderId) {
        this.holderId = holderId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public List<String> getTopicPhotos() {
        return topicPhotos;
    }

    public void setTopicPhotos(List<String> topicPhotos) {
        this.topicPhotos = topicPhotos;
    }
}
