package com.mykidedu.android.common.persist;

import java.util.List;

/**
 * A notice written offline, kept until it is sent.
 */
public class CacheAnnouncement {

    private String eventId;
    private long holderId;
    private long schoolId;
    private long[] recvgroupids;
    private String announType;
    private String announTitle;
    private String announContent;
    private List<Long> announCourseware;
    private List<String> announPhotos;
    private String readertype;
    private boolean sendSMS;
    private int submitNum;
    private long createDate;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHolderId(long holderId) {
        this.holderId = holderId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setRecvgroupids(long[] recvgroupids) {
        this.recvgroupids = recvgroupids;
    }

    public void setAnnounType(String announType) {
        this.announType = announType;
    }

    public void setAnnounTitle(String announTitle) {
        this.announTitle = announTitle;
    }

    public void setAnnounContent(String announContent) {
        this.announContent = announContent;
    }

    public void setAnnounCourseware(List<Long> announCourseware) {
        this.announCourseware = announCourseware;
    }

    public void setAnnounPhotos(List<String> announPhotos) {
        this.announPhotos = announPhotos;
    }

    public void setReadertype(String readertype) {
        this.readertype = readertype;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getEventId() {
        return eventId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public long[] getRecvgroupids() {
        return recvgroupids;
    }

    public String getAnnounType() {
        return announType;
    }

    public String getAnnounTitle() {
        return announTitle;
    }

    public String getAnnounContent() {
        return announContent;
    }

    public List<Long> getAnnounCourseware() {
        return announCourseware;
    }

    public List<String> getAnnounPhotos() {
        return announPhotos;
    }

    public String getReadertype() {
        return readertype;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public int getSubmitNum() {
        return submitNum;
    }
}
