/*
 * Plain model of an incoming push message: a set of top-level values plus a nested Data object
 * with the notice details. Only getters exist, so the fields are filled by the JSON parser that
 * builds the object. A message without a data object yields getData() == null.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.bean;

/**
 * A push message as it arrives (JSON, protocol version "v1"); it is stored as a NoticeMessage.
 */
public class ReceiveMessage {

    private String ver;
    private long oi;
    private int ot;
    private int op;
    private long pt;
    private int disp;
    private String head;
    private String msg;
    private Data data;

    public String getVer() {
        return ver;
    }

    public long getOi() {
        return oi;
    }

    public int getOt() {
        return ot;
    }

    public int getOp() {
        return op;
    }

    public long getPt() {
        return pt;
    }

    public int getDisp() {
        return disp;
    }

    public String getHead() {
        return head;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * The notice the message points to.
     */
    public static class Data {
        /**
         * Static nested class, so a parser can create it without an outer ReceiveMessage. Keys
         * missing from the JSON leave noticetype and schoolid at 0 and the strings null.
         */
        private int noticetype;
        private String noticeformat;
        private long schoolid;
        private String title;
        private String weburl;

        public int getNoticetype() {
            return noticetype;
        }

        public String getNoticeformat() {
            return noticeformat;
        }

        public long getSchoolid() {
            return schoolid;
        }

        public String getTitle() {
            return title;
        }

        public String getWeburl() {
            return weburl;
        }
    }
}
