/*
 * Pairs a page of comments with totalcnt, a count kept apart from the list that nothing here
 * checks against its size.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Comment;

import java.util.List;

/**
 * Comments of a topic and their total count.
 */
public class CommentList {
    private int totalcnt;
    private List<Comment> comments;

    public int getTotalcnt() {
        return totalcnt;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
