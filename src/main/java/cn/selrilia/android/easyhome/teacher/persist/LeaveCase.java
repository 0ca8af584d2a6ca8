/*
 * Carries one leave request as read-only data. The fields are private and only getters exist, so
 * no method here assigns them, and each reads as null or 0 until filled from outside the class's
 * methods.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A leave request.
 */
public class LeaveCase {
    private long id;
    private String name;
    private String headfile;
    private String clsname;
    private String relation;
    private long createtime;
    private long starttime;
    private long endtime;
    /**
     * leavetype, status and statusmsg are returned as given. Nothing here maps the numeric codes
     * to text or keeps statusmsg in step with status.
     */
    private int leavetype;
    private String disease;
    private String reason;
    private int status;
    private String statusmsg;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadfile() {
        return headfile;
    }

    public String getClsname() {
        return clsname;
    }

    public String getRelation() {
        return relation;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getLeavetype() {
        return leavetype;
    }

    public String getDisease() {
        return disease;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusmsg() {
        return statusmsg;
    }
}
