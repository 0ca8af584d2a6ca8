/*
 * Immutable event pairing the page type with that page's comment count; both are fixed at
 * construction and read back unchanged through the getters.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * The comment count of a photo page; commentPhotosType tells which page (819 group, 1092 single).
 */
public class EventSendCommentCount {
    private int commentPhotosType;
    private int commentCount;

    public EventSendCommentCount(int commentPhotosType, int commentCount) {
        this.commentPhotosType = commentPhotosType;
        this.commentCount = commentCount;
    }

    public int getCommentPhotosType() {
        return commentPhotosType;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
