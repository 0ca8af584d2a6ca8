/*
 * A leave request with every detail. It is read-only: there is no setter.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A leave request in full.
 */
public class LeaveDetails {
    private long studentid;
    private String name;
    private String headfile;
    private long starttime;
    private long endtime;
    /**
     * An int code with no values defined here, 0 when absent.
     */
    private int leavetype;
    private String disease;
    private String reason;
    private String relation;
    /**
     * status is the numeric state, and statusmsg is its text, filled separately, so one can be set
     * while the other is null.
     */
    private int status;
    private String statusmsg;

    public long getStudentid() {
        return studentid;
    }

    public String getName() {
        return name;
    }

    public String getHeadfile() {
        return headfile;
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

    public String getRelation() {
        return relation;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusmsg() {
        return statusmsg;
    }
}
