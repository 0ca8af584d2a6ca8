/*
 * Read-only record of a class-ring event. With no setters, its fields are filled only by
 * reflection.
 */
package com.mykidedu.android.common.persist;

/**
 * A pushed class-ring event (comment, flower, ...) of the given type for the user holderId, unread until seen.
 */
public class PushTopicAttach {

    /**
     * holderId and readed have no getter, so they are read only by reflective code such as
     * DbHelper queries.
     */
    private long holderId;
    private int type;
    private String content;
    private String fromUserName;
    private String fromUserLogo;
    private String photoFile;
    private long createDate;
    private boolean readed;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserLogo() {
        return fromUserLogo;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public long getCreateDate() {
        return createDate;
    }
}
