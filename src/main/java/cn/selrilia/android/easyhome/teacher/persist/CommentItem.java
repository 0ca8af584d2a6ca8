/*
 * A plain holder for one comment: its id, the writer's user id, display name and head file, the
 * text and the creation time. Every field has a getter and a setter except the id.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A comment.
 */
public class CommentItem {
    private long commentid;
    private long userid;
    private String displayname;
    private String headfile;
    private String contents;
    private long createtime;

    /**
     * Leaves every field at its default until setters fill them: 0 for the ids and the time, null
     * for the strings.
     */
    public CommentItem() {
    }

    public CommentItem(long commentid, long userid, String displayname, String headfile, String contents, long createtime) {
        this.commentid = commentid;
        this.userid = userid;
        this.displayname = displayname;
        this.headfile = headfile;
        this.contents = contents;
        this.createtime = createtime;
    }

    /**
     * commentid has no setter, so only the six-argument constructor gives it a value. Items made
     * with the empty constructor report 0.
     */
    public long getCommentid() {
        return commentid;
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
}
