/*
 * Records one comment event: who made it (user id, display name, head file), the shared item it
 * targets, when it happened and the comment text. It matches MessageFlower field for field and
 * adds contents; both are plain holders with no logic.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class MessageComment {
    private long flowerid;
    private long userid;
    private String displayname;
    private String headfile;
    /**
     * Holds a reference to the target item, null until setTopic is called; the getter returns that
     * same object.
     */
    private GroupShareItem topic;
    private long createtime;
    private String contents;

    public long getFlowerid() {
        return flowerid;
    }

    public void setFlowerid(long flowerid) {
        this.flowerid = flowerid;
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

    public GroupShareItem getTopic() {
        return topic;
    }

    public void setTopic(GroupShareItem topic) {
        this.topic = topic;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
