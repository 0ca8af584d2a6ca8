/*
 * A topic comment that can point to the comment it answers. That pointer forms a chain that
 * callers follow one step at a time.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A comment on a topic; former is the comment it answers.
 */
public class Comment {
    private long commentid;
    private long userid;
    private String displayname;
    private String realname;
    private String headfile;
    private String contents;
    /**
     * A long with no unit stated in this class.
     */
    private long createtime;
    /**
     * Null when the comment answers none; each step down the chain is another Comment, so stop at
     * null.
     */
    private Comment former;

    public long getCommentid() {
        return commentid;
    }

    public long getUserid() {
        return userid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadfile() {
        return headfile;
    }

    public String getContents() {
        return contents;
    }

    public long getCreatetime() {
        return createtime;
    }

    public Comment getFormer() {
        return former;
    }
}
