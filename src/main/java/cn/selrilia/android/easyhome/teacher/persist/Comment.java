/*
 * Result subclass whose data part holds a total count and a list of CommentItem in the nested Data
 * class.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

import java.util.List;

public class Comment extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing Comment. It has
     * no setter for comments.
     */
    public class Data {
        private int totalcnt;
        private List<CommentItem> comments;

        public int getTotalcnt() {
            return totalcnt;
        }

        public void setTotalcnt(int totalcnt) {
            this.totalcnt = totalcnt;
        }

        public List<CommentItem> getComments() {
            return comments;
        }

        /**
         * Named toMString, not toString, so concatenating or logging a Data still uses
         * Object.toString.
         */
        public String toMString() {
            return "Data [totalcnt=" + totalcnt + ", comments=" + comments + "]";
        }
    }
}
