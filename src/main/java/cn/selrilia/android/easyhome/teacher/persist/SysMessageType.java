/*
 * Describes one category of system message: its numeric type and name, a page URL, an unread
 * counter, an icon URL and a push object type, all set and read through plain accessors with no
 * validation.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class SysMessageType {
    private int cattype; // 公告类型
    private String catname; // 公告类型名称
    private String caturl; // 模块H5 URL
    /**
     * Starts at 0 and changes only through setUnreadcount; nothing here increments or resets it.
     */
    private long unreadcount; // 没读过的最新消息
    private String caticon; // 该类型对应的图标URL
    private int pushobjtype; // 该系统消息对应的pushobjtype

    public int getCattype() {
        return cattype;
    }

    public void setCattype(int cattype) {
        this.cattype = cattype;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCaturl() {
        return caturl;
    }

    public void setCaturl(String caturl) {
        this.caturl = caturl;
    }

    public long getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(long unreadcount) {
        this.unreadcount = unreadcount;
    }

    /**
     * Returns the stored int unchanged, 0 if never set.
     */
    public int getPushobjtype() {
        return pushobjtype;
    }

    public void setPushobjtype(int pushobjtype) {
        this.pushobjtype = pushobjtype;
    }

    public String getCaticon() {
        return caticon;
    }

    public void setCaticon(String caticon) {
        this.caticon = caticon;
    }
}
