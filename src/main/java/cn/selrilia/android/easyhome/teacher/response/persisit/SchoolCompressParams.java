/*
 * Holds a flag string plus one CompressParams object for images and another for video. Both
 * objects default to null, so callers must check before reading their contents.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class SchoolCompressParams {
    private String flag;
    private CompressParams img;
    private CompressParams video;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public CompressParams getImg() {
        return img;
    }

    public void setImg(CompressParams img) {
        this.img = img;
    }

    public CompressParams getVideo() {
        return video;
    }

    public void setVideo(CompressParams video) {
        this.video = video;
    }
}
