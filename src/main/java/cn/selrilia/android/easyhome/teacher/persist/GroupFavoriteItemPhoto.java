/*
 * Serializable, read-only pair of a photo id and a file name. No code here assigns either field.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;

/**
 * A favourite photo.
 */
public class GroupFavoriteItemPhoto implements Serializable {
    private long photoid;
    private String filename;

    public long getPhotoid() {
        return photoid;
    }

    public String getFilename() {
        return filename;
    }
}
