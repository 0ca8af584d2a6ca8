/*
 * Carries a single long commentid value, which reads 0 until it is set.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class CommentId {
    /**
     * commentid
     */
    private long commentid;

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }
}
