/*
 * Read-only notice record with no setters, so its fields are set only by reflection, e.g. by Gson
 * or DbHelper.
 */
package com.mykidedu.android.common.persist;

/**
 * A pushed notice kept for the user holderId until it is read.
 */
public class PushInform {

    /**
     * id is an int, distinct from the long infromId.
     */
    private int id;
    private long infromId;
    private long holderId;
    private String title;
    private String content;
    private String fromUserName;
    private long createDate;
    /**
     * readed and holderId have no getter.
     */
    private boolean readed;

    public int getId() {
        return id;
    }

    public long getInfromId() {
        return infromId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isReaded() {
        return readed;
    }
}
