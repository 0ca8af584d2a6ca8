/*
 * A row for a file waiting to upload. getCacheUploadList selects by holderId and fileType ordered
 * by id, and removeCacheUpload deletes by filePath, so rows sharing one path are removed together.
 */
package com.mykidedu.android.common.persist;

/**
 * A photo taken for later upload: eventId of the upload, local filePath, fileType, and the user holderId.
 */
public class CacheUpload {

    /**
     * The column getCacheUploadList orders by.
     */
    private long id;
    private String eventId;
    private String filePath;
    private int fileType;
    private long holderId;

    public String getFilePath() {
        return filePath;
    }

    public CacheUpload() {
    }

    public CacheUpload(long id, String eventId, String filePath, int fileType, long holderId) {
        this.id = id;
        this.eventId = eventId;
        this.filePath = filePath;
        this.fileType = fileType;
        this.holderId = holderId;
    }
}
