package cn.selrilia.android.easyhome.xfzcommon.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A push notice as stored locally; state 0 means unread.
 */
@Entity(tableName = "NoticeMessages")
public class NoticeMessage {

    /**
     * Boxed Long, so null means the notice is not yet stored. Room fills in the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String pi;
    private long oi;
    private int ot;
    private int op;
    private long pt;
    private int disp;
    private String head;
    private String msg;
    private int noticetype;
    /**
     * As a primitive int this starts at 0 on a freshly built notice. The notice therefore counts
     * as unread until setState is called with another value.
     */
    private int state;
    private long presentid;
    private String format;
    /**
     * A long, so a notice without a school stores 0 rather than NULL.
     */
    private long schoolid;
    private String title;
    private String weburl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public long getOi() {
        return oi;
    }

    public void setOi(long oi) {
        this.oi = oi;
    }

    public int getOt() {
        return ot;
    }

    public void setOt(int ot) {
        this.ot = ot;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public long getPt() {
        return pt;
    }

    public void setPt(long pt) {
        this.pt = pt;
    }

    public int getDisp() {
        return disp;
    }

    public void setDisp(int disp) {
        this.disp = disp;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getPresentid() {
        return presentid;
    }

    public void setPresentid(long presentid) {
        this.presentid = presentid;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    @Override
    public String toString() {
        // String concatenation prints null strings as the word null. This does not throw when
        // head, msg, title or the other strings are missing.
        return "NoticeMessage{id=" + id + ", pi=" + pi + ", oi=" + oi + ", ot=" + ot + ", op=" + op + ", pt=" + pt
                + ", disp=" + disp + ", head=" + head + ", msg=" + msg + ", noticetype=" + noticetype
                + ", state=" + state + ", format=" + format + ", schoolid=" + schoolid + ", title=" + title
                + ", weburl=" + weburl + "}";
    }
}
