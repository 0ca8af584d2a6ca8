package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * Compression limits for pictures or videos.
 */
public class CompressParams {
    private int width;
    private int quality;
    private float bitrate;
    private float size;
    private float time;
}
