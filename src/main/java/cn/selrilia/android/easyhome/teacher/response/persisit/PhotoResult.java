/*
 * Holds one photo entry, which can be marked as a video and carry two extra name strings. The
 * accessors set and return the fields unchanged.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class PhotoResult {

    private long photoid;
    private String filename;

    /**
     * The explicit false matches the default. The accessors isVideo and setVideo form a bean
     * property named video, while the field itself is named isVideo, so field-based and
     * accessor-based mapping see different names.
     */
    private boolean isVideo = false;
    private String videoname;
    private String transvideoname;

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

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getTransvideoname() {
        return transvideoname;
    }

    public void setTransvideoname(String transvideoname) {
        this.transvideoname = transvideoname;
    }
}
