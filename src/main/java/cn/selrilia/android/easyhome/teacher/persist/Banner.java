/*
 * Mutable bean describing one banner: school id, title, thumbnail file, an int linktype, a web
 * URL, the ishide flag and an int dispref. The class only holds these values and applies no rules
 * to them.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class Banner {
    private long schoolid;
    private String title;
    private String thumbfile;
    /**
     * Stored as an int code; nothing here decides from it whether weburl is used.
     */
    private int linktype;
    private String weburl;
    private boolean ishide;
    /**
     * A plain int; the class does no sorting or comparison with it.
     */
    private int dispref;

    public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbfile() {
        return thumbfile;
    }

    public void setThumbfile(String thumbfile) {
        this.thumbfile = thumbfile;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public boolean isIshide() {
        return ishide;
    }

    public void setIshide(boolean ishide) {
        this.ishide = ishide;
    }

    public int getDispref() {
        return dispref;
    }

    public void setDispref(int dispref) {
        this.dispref = dispref;
    }
}
