/*
 * Serializable pair of a photo id and a file name, with a toString that prints both.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;

public class GroupImageItem implements Serializable {

    private static final long serialVersionUID = -6960512954173411813L;

    private long photoid;
    private String filename;

    public GroupImageItem() {
    }


    /**
     * Takes an int and widens it to the long field. An id above Integer.MAX_VALUE can therefore
     * only be set through setPhotoid.
     */
    public GroupImageItem(int photoid, String filename) {
        this.photoid = photoid;
        this.filename = filename;
    }

    public long getPhotoid() {
        return photoid;
    }

    public void setPhotoid(long photoid) {
        this.photoid = photoid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public String toString() {
        return "GroupImageItem [photoid=" + photoid + ", filename=" + filename + "]";
    }

}
