/*
 * Plain holder for one preview item: its type, a thumbnail bitmap, a remote address and a local
 * file path, each set and read through accessors.
 */
package cn.selrilia.android.easyhome.teacher.imkit.mm;

import android.graphics.Bitmap;

/**
 * A picture (type 0) or video (type 1) of the media preview: its file here if there is one, else
 * its address, and a thumbnail to show meanwhile.
 */
public class MediaEntry {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    /**
     * One of TYPE_IMAGE or TYPE_VIDEO; the preview treats every value other than TYPE_VIDEO as a
     * picture.
     */
    private int type;
    private Bitmap thumbnail;
    private String mediaUrl;
    /**
     * The preview prefers this path over mediaUrl when it is non-empty and the file exists.
     */
    private String mediaLocalPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }
}
