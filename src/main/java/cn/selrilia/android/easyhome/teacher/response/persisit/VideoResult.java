/*
 * A notice video held as its videoname and picname, both read only with no setters.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A video of a notice.
 */
public class VideoResult {
    private String videoname;
    private String picname;

    public String getVideoname() {
        return videoname;
    }

    public String getPicname() {
        return picname;
    }
}
