/*
 * Records one flower event: the flower id, the sending user's id, display name and head file, the
 * shared item it targets and a creation time, each exposed through a plain getter and setter.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class MessageFlower {
    private long flowerid;
    private long userid;
    private String displayname;
    private String headfile;
    /**
     * A reference to the target item; null until set, and shared with whoever passed it in.
     */
    private GroupShareItem topic;
    /**
     * Raw long; 0 when unset.
     */
    private long createtime;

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
}
