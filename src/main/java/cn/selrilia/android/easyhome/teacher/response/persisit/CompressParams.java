/*
 * A read-only set of compression numbers. There are no setters, so an unset value stays 0.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * One compression setting of a school: width in px and quality (images), bitrate, size in MB and
 * time in seconds (videos). Unset values are 0.
 */
public class CompressParams {
    private int width;
    private int quality;
    /**
     * The three video values are floats, so they can carry fractions such as 1.5.
     */
    private float bitrate;
    private float size;
    private float time;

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
}
