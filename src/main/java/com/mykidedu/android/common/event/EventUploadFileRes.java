/*
 * The result of one upload, fixed by the constructor. It carries no link to its request other than
 * eventId.
 */
package com.mykidedu.android.common.event;

import java.util.Map;

/**
 * Result of an upload: resultCode 1 on success, fileMap maps each local path to the name on the server.
 */
public class EventUploadFileRes {

    private int resultCode;
    private String resultMsg;
    private String eventId;
    /**
     * Keyed by local path, e.g. the server name for a picked file is fileMap.get(path); the map
     * passed in is kept, not copied.
     */
    private Map<String, String> fileMap;

    public EventUploadFileRes(int resultCode, String resultMsg, String eventId, Map<String, String> fileMap) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.eventId = eventId;
        this.fileMap = fileMap;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getFileMap() {
        return fileMap;
    }
}
