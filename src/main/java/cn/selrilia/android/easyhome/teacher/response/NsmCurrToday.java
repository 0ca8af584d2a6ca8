/*
 * Extends Result with a nested Data listing one day's lessons as Item entries. Each Item ties a
 * teach plan to a book and chapter, by id and by name, and adds a time span, activity text and the
 * inteachbook flag. Members are getters only and keep defaults until filled.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Teach plans of one day.
 */
public class NsmCurrToday extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> teachplans;

        public List<Item> getTeachplans() {
            return teachplans;
        }
    }

    /**
     * One lesson of the day.
     */
    public static class Item {
        private long teachplanid;
        /**
         * The ids and names of the book and chapter are stored side by side; nothing here keeps a
         * name in step with its id.
         */
        private long bookid;
        private String bookname;
        private long chapterid;
        private String bookchapter;
        private String subjectname;
        private String activity;
        private String remarks;
        /**
         * starttime and endtime are raw longs; no method here checks their order or converts them.
         */
        private long starttime;
        private long endtime;
        private boolean inteachbook;

        public long getTeachplanid() {
            return teachplanid;
        }

        public long getBookid() {
            return bookid;
        }

        public String getBookname() {
            return bookname;
        }

        public long getChapterid() {
            return chapterid;
        }

        public String getBookchapter() {
            return bookchapter;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public String getActivity() {
            return activity;
        }

        public String getRemarks() {
            return remarks;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public boolean isInteachbook() {
            return inteachbook;
        }
    }
}
