/*
 * Holds one reader entry as six independently settable values: a display name, a head file string,
 * and two id and phone pairs. Accessors read and write fields directly; unset ids read as 0 and
 * unset strings as null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class NoticeReader{
    private String displayname;
    private String headfile;
    private long userid;
    private String phone;
    /**
     * user2id and user2phone form a second pair kept apart from userid and phone, and nothing here
     * links or checks the two pairs.
     */
    private long user2id;
    private String user2phone;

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

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getUser2id() {
        return user2id;
    }

    public void setUser2id(long user2id) {
        this.user2id = user2id;
    }

    public String getUser2phone() {
        return user2phone;
    }

    public void setUser2phone(String user2phone) {
        this.user2phone = user2phone;
    }
}
