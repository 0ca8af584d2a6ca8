/*
 * Pairs a student id with a leave time; the only constructor requires both values, and the setters
 * can replace them afterwards.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class PostLeaveAttend {
    private long studentid;
    /**
     * Kept as a raw long without unit conversion.
     */
    private long leavetime;

    public PostLeaveAttend(long studentid, long leavetime) {
        this.studentid = studentid;
        this.leavetime = leavetime;
    }

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public long getLeavetime() {
        return leavetime;
    }

    public void setLeavetime(long leavetime) {
        this.leavetime = leavetime;
    }
}
