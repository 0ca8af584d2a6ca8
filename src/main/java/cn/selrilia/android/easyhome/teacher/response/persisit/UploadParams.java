/*
 * Holds the upload options a web page sends to the bridge. All fields start at 0, false or null,
 * and only the nonce has a setter, so nothing in this class sets the rest.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * Upload options a web page passes to the bridge.
 */
public class UploadParams {
    private String nonce;
    private int type;
    /**
     * fileType is a string while type is an int; the two are stored and read separately.
     */
    private String fileType;
    private int maxSelectCount;
    private boolean compress;
    private boolean needCustom;
    private int width;
    private int quality;
    /**
     * bitrate, size and time are floats, matching the float values that UploadFileNewData takes.
     */
    private float bitrate;
    private float size;
    private float time;
    private long schoolId;
    private String path;
    private int code;
    private int sysfeaturetype;

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public int getType() {
        return type;
    }

    public String getFileType() {
        return fileType;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public boolean isCompress() {
        return compress;
    }

    public boolean isNeedCustom() {
        return needCustom;
    }

    public int getWidth() {
        return width;
    }

    public int getQuality() {
        return quality;
    }

    public float getBitrate() {
        return bitrate;
    }

    public float getSize() {
        return size;
    }

    public float getTime() {
        return time;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getPath() {
        return path;
    }

    public int getCode() {
        return code;
    }

    public int getSysfeaturetype() {
        return sysfeaturetype;
    }
}
