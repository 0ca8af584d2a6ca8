/*
 * Holds the data for a single photo: its id and file name, flower and comment counts, the current
 * user's flower and favor ids with matching flags, the topic and uploader it belongs to, and a
 * creation time. There is no constructor or logic, so every field starts at its Java default (0,
 * false or null), and each setter overwrites its field without checks.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class GroupSinglePhotoInformation {
    private long photoid;
    private long flowerscnt;
    private long commentscnt;
    /**
     * The favor id and the hasmyfavor flag are separate fields, and nothing here keeps them
     * consistent, so whoever fills the object sets each one on its own.
     */
    private long myfavorid;
    private long myflowerid;
    private String filename;
    private boolean hasmyflower;
    private boolean hasmyfavor;
    private long topicid;
    private long userid;
    private String displayname;
    private String headfile;
    /**
     * Stored as a raw long with no unit conversion; an unset value reads as 0.
     */
    private long createtime;

    public long getPhotoid() {
        return photoid;
    }

    public void setPhotoid(long photoid) {
        this.photoid = photoid;
    }

    public long getFlowerscnt() {
        return flowerscnt;
    }

    public void setFlowerscnt(long flowerscnt) {
        this.flowerscnt = flowerscnt;
    }

    public long getCommentscnt() {
        return commentscnt;
    }

    public void setCommentscnt(long commentscnt) {
        this.commentscnt = commentscnt;
    }

    public long getMyfavorid() {
        return myfavorid;
    }

    public void setMyfavorid(long myfavorid) {
        this.myfavorid = myfavorid;
    }

    public long getMyflowerid() {
        return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
        this.myflowerid = myflowerid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Boolean accessors use the JavaBeans is-prefix, so the bean property is named hasmyflower.
     */
    public boolean isHasmyflower() {
        return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
        this.hasmyflower = hasmyflower;
    }

    public boolean isHasmyfavor() {
        return hasmyfavor;
    }

    public void setHasmyfavor(boolean hasmyfavor) {
        this.hasmyfavor = hasmyfavor;
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
