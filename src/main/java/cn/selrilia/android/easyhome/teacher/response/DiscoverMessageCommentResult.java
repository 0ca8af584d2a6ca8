/*
 * Extends Result and carries its payload in a nested Data holding totalcnt and a page of
 * MessageComment entries. getData returns null when no data was set, so callers check it before
 * reading either field.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.MessageComment;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Comments on the user's posts, one page.
 */
public class DiscoverMessageCommentResult extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<MessageComment> comments;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<MessageComment> getComments() {
            return comments;
        }
    }
}
