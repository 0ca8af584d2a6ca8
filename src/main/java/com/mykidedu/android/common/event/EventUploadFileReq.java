/*
 * A mutable request filled in by setters, with every field null or 0 until set. The list given to
 * setFilePaths is kept, not copied, so changing it later changes the request.
 */
package com.mykidedu.android.common.event;

import java.util.List;

/**
 * Asks for local files to be uploaded for the user; eventId comes back in the EventUploadFileRes.
 */
public class EventUploadFileReq {

    /**
     * The only link between this request and its EventUploadFileRes, so each upload needs its own.
     */
    private String eventId;
    private long userId;
    private int fileType;
    private List<String> filePaths;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }
}
