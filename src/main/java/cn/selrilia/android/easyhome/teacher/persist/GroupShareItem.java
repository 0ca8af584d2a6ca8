/*
 * Serializable model of one shared group topic. It holds the topic and user ids, a display name
 * and head file, comment and flower counts, text contents, a long createtime, myflowerid and
 * hasmyflower, a list of GroupImageItem photos, and an iscache flag. The no-argument constructor
 * leaves every field at its default. The twelve-argument constructor sets all fields in
 * declaration order. The class contains no logic beyond storing these values and printing them.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;
import java.util.List;

public class GroupShareItem implements Serializable {
    /**
     * The fixed UID keeps serialized items compatible while the fields are unchanged. Writing an
     * item also needs every element of photos to be Serializable, which GroupImageItem is.
     */
    private static final long serialVersionUID = -9037216544534477865L;
    private long topicid;
    private long userid;
    private String displayname;
    private String headfile;
    private long comments;
    private long flowers;
    private String contents;
    /**
     * A long whose unit is not fixed here; the class never formats or converts it.
     */
    private long createtime;
    private long myflowerid;
    /**
     * myflowerid and hasmyflower are separate fields, and nothing here keeps them consistent with
     * each other or with flowers.
     */
    private boolean hasmyflower;
    private List<GroupImageItem> photos;
    /**
     * The explicit false matches the default. It stays false unless the full constructor or
     * setIscache changes it.
     */
    private boolean iscache = false;

    public GroupShareItem() {
    }

    public GroupShareItem(long topicid, long userid, String displayname, String headfile, long comments, long flowers, String contents, long createtime, long myflowerid, boolean hasmyflower, List<GroupImageItem> photos, boolean iscache) {
        this.topicid = topicid;
        this.userid = userid;
        this.displayname = displayname;
        this.headfile = headfile;
        this.comments = comments;
        this.flowers = flowers;
        this.contents = contents;
        this.createtime = createtime;
        this.myflowerid = myflowerid;
        this.hasmyflower = hasmyflower;
        // The caller's list reference is stored directly, so later edits to that list also change
        // this item.
        this.photos = photos;
        this.iscache = iscache;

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

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public long getFlowers() {
        return flowers;
    }

    public void setFlowers(long flowers) {
        this.flowers = flowers;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getMyflowerid() {
        return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
        this.myflowerid = myflowerid;
    }

    public boolean isHasmyflower() {
        return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
        this.hasmyflower = hasmyflower;
    }

    public List<GroupImageItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<GroupImageItem> photos) {
        this.photos = photos;
    }

    public boolean isIscache() {
        return iscache;
    }

    public void setIscache(boolean iscache) {
        this.iscache = iscache;
    }

    @Override
    public String toString() {
        // Photos print through GroupImageItem.toString, so each photo's id and file name appear
        // inline in the output.
        return "GroupShareItem [topicid=" + topicid + ", userid=" + userid + ", displayname=" + displayname + ", headfile=" + headfile + ", comments=" + comments + ", flowers=" + flowers + ", contents=" + contents
                + ", createtime=" + createtime + ", myflowerid=" + myflowerid + ", hasmyflower=" + hasmyflower + ", photos=" + photos + ", iscache=" + iscache + "]";
    }

}
