/*
 * Extends Result with a nested Data holding totalcnt and one page of Notice entries; each is a
 * sent notice with reader counts and lists of Photo and Courseware attachments. Photo is also the
 * picture type of the detail response, so list and detail read pictures alike. All members are
 * getters only and keep Java defaults until filled.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.Courseware;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Notices sent by the user, one page.
 */
public class InfoSendAnnounGetList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * totalcnt is held apart from the notices list; nothing here checks it against the list's
         * size.
         */
        private int totalcnt;
        private List<Notice> notices;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<Notice> getNotices() {
            return notices;
        }
    }

    /**
     * A sent notice with its reading counts.
     */
    public static class Notice {
        private long noticeid;
        private String noticetype;
        private String title;
        private String senderdisplayname;
        private long createtime;
        private String readertype;
        private String recvgroupname;
        /**
         * The three counts are stored as sent and none is derived from the others, so nothing here
         * makes received equal read plus unread.
         */
        private int recvusercnt;
        private int readusercnt;
        private int unreadusercnt;
        /**
         * Either attachment list reads null when unset, so callers check before iterating.
         */
        private List<Photo> photos;
        private List<Courseware> coursewares;

        public long getNoticeid() {
            return noticeid;
        }

        public String getNoticetype() {
            return noticetype;
        }

        public String getTitle() {
            return title;
        }

        public String getSenderdisplayname() {
            return senderdisplayname;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getReadertype() {
            return readertype;
        }

        public String getRecvgroupname() {
            return recvgroupname;
        }

        public int getRecvusercnt() {
            return recvusercnt;
        }

        public int getReadusercnt() {
            return readusercnt;
        }

        public int getUnreadusercnt() {
            return unreadusercnt;
        }

        public List<Photo> getPhotos() {
            return photos;
        }

        public List<Courseware> getCoursewares() {
            return coursewares;
        }
    }

    /**
     * A picture of a notice.
     */
    public static class Photo {
        private String filename;

        public String getFilename() {
            return filename;
        }
    }
}
