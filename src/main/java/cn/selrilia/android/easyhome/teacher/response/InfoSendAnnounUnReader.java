/*
 * Extends Result with a nested Data of totalcnt and a page of UnreadUser entries, each giving a
 * user's id, display name and head picture file. The same shape serves readers and non-readers,
 * and no field here records which of the two a page holds.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * Readers (or non-readers) of a notice, one page.
 */
public class InfoSendAnnounUnReader extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalcnt;
        private List<UnreadUser> users;

        public int getTotalcnt() {
            return totalcnt;
        }

        public List<UnreadUser> getUsers() {
            return users;
        }
    }

    public static class UnreadUser {
        private long userid;
        private String displayname;
        private String headfile;

        public long getUserid() {
            return userid;
        }

        public String getDisplayname() {
            return displayname;
        }

        public String getHeadfile() {
            return headfile;
        }
    }
}
