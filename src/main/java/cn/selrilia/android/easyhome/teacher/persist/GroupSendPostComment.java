/*
 * A Result whose data holds only the new comment's id. Nothing here assigns data, so check it for
 * null.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

/**
 * A comment just posted.
 */
public class GroupSendPostComment extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long commentid;

        public long getCommentid() {
            return commentid;
        }
    }
}
