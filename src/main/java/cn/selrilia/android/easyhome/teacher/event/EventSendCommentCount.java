package cn.selrilia.android.easyhome.teacher.event;

/**
 * The comment count of a photo page; obj tells which page (819 group, 1092 single).
 */
public class EventSendCommentCount {
    private int obj;
    private int commentCount;

    public EventSendCommentCount(int obj, int commentCount) {
        this.obj = obj;
        this.commentCount = commentCount;
    }

    public int getObj() {
        return obj;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
