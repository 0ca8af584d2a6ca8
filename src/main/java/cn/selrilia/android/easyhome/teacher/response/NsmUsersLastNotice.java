/*
 * Extends Result with a nested Data of totalcnt and a page of received notices as ResultItem
 * entries, each with body, format, read flag and PhotoItem pictures. Only the item types implement
 * Serializable, so an item can be written out alone, but Data and the outer response cannot.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Latest notices received, one page.
 */
public class NsmUsersLastNotice extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<ResultItem> notices;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<ResultItem> getNotices() {
            return notices;
        }
    }

    /**
     * A received notice.
     */
    public static class ResultItem implements Serializable {
        /**
         * With no serialVersionUID declared, Java derives one from the class's shape, so adding or
         * renaming a field makes earlier serialized copies unreadable.
         */
        private long noticeid;
        private String title;
        private String senderdisplayname;
        private String contents;
        private String format;
        /**
         * An item serializes only if this list and its elements do; PhotoItem implements
         * Serializable, and the list's own class must too.
         */
        private List<PhotoItem> photos;
        private boolean isread;
        private long createtime;

        public long getNoticeid() {
            return noticeid;
        }

        public String getTitle() {
            return title;
        }

        public String getSenderdisplayname() {
            return senderdisplayname;
        }

        public String getContents() {
            return contents;
        }

        public String getFormat() {
            return format;
        }

        public List<PhotoItem> getPhotos() {
            return photos;
        }

        public boolean isIsread() {
            return isread;
        }

        public long getCreatetime() {
            return createtime;
        }
    }

    /**
     * A picture of a notice.
     */
    public static class PhotoItem implements Serializable {
        private String filename;

        public String getFilename() {
            return filename;
        }
    }
}
