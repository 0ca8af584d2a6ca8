/*
 * Records one upload that a web page asked for through the bridge, so the answer can later be
 * matched by nonce. It holds where the files come from, how many may be picked, whether and how to
 * compress them, and where and for which school they go. The three constructors differ only in how
 * many trailing values they set. Any value a constructor leaves out stays 0 or false.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * An upload the web bridge started and is waiting to finish.
 */
public class UploadFileNewData {
    private String nonce;
    private int localType;
    private int maxSelectCount;
    private boolean compress;
    private int type;
    private String path;
    private long schoolId;
    private int width;
    private int quality;
    /**
     * bitrate, size and time are floats while width and quality are ints; the constructors copy
     * them unchanged.
     */
    private float bitrate;
    private float size;
    private float time;
    private int code;
    private int sysfeaturetype;
    private int uploadVersion;

    /**
     * In this shortest form, width, quality, bitrate, size, time, code, sysfeaturetype and
     * uploadVersion all stay 0.
     */
    public UploadFileNewData(String nonce, int localType, int maxSelectCount, boolean compress, int type, String path, long schoolId) {
        this.nonce = nonce;
        this.localType = localType;
        this.maxSelectCount = maxSelectCount;
        this.compress = compress;
        this.type = type;
        this.path = path;
        this.schoolId = schoolId;
    }

    /**
     * Adds the compression values and uploadVersion. code and sysfeaturetype stay 0, so a reader
     * cannot tell an unset code from a code of 0.
     */
    public UploadFileNewData(String nonce, int localType, int maxSelectCount, boolean compress, int type, String path, long schoolId, int width, int quality, float bitrate, float size, float time, int uploadVersion) {
        this.nonce = nonce;
        this.localType = localType;
        this.maxSelectCount = maxSelectCount;
        this.compress = compress;
        this.type = type;
        this.path = path;
        this.schoolId = schoolId;
        this.width = width;
        this.quality = quality;
        this.bitrate = bitrate;
        this.size = size;
        this.time = time;
        this.uploadVersion = uploadVersion;
    }

    /**
     * Sets every field. It takes code and sysfeaturetype before uploadVersion, so after time its
     * argument order differs from the 13-value form.
     */
    public UploadFileNewData(String nonce, int localType, int maxSelectCount, boolean compress, int type, String path, long schoolId, int width, int quality, float bitrate, float size, float time, int code, int sysfeaturetype, int uploadVersion) {
        this.nonce = nonce;
        this.localType = localType;
        this.maxSelectCount = maxSelectCount;
        this.compress = compress;
        this.type = type;
        this.path = path;
        this.schoolId = schoolId;
        this.width = width;
        this.quality = quality;
        this.bitrate = bitrate;
        this.size = size;
        this.time = time;
        this.code = code;
        this.sysfeaturetype = sysfeaturetype;
        this.uploadVersion = uploadVersion;
    }

    public String getNonce() {
        return nonce;
    }

    public int getLocalType() {
        return localType;
    }

    public boolean isCompress() {
        return compress;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public long getSchoolId() {
        return schoolId;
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

    public int getCode() {
        return code;
    }

    public int getSysfeaturetype() {
        return sysfeaturetype;
    }

    public int getUploadVersion() {
        return uploadVersion;
    }
}
