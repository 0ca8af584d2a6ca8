/*
 * Mutable bean for one class's attendance summary: the class id and name, a date string, five int
 * counters (totalcnt, attendancecnt, noattendancecnt, leavecnt, suspendcnt) and a float attendance
 * rate. It only stores values set from outside and computes nothing itself.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class AttendHistory {
    private long classid;
    private String classname;
    /**
     * Kept as plain text; no date format is parsed or checked.
     */
    private String date;
    private int totalcnt;
    private int attendancecnt;
    private int noattendancecnt;
    private int leavecnt;
    /**
     * Filled from outside like every other field. Nothing here derives it from the counters, so it
     * can disagree with them.
     */
    private float attendancerate;
    /**
     * Independent of the other counters; nothing here requires that the parts add up to totalcnt.
     */
    private int suspendcnt;

    public long getClassid() {
        return classid;
    }

    public void setClassid(long classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public int getAttendancecnt() {
        return attendancecnt;
    }

    public void setAttendancecnt(int attendancecnt) {
        this.attendancecnt = attendancecnt;
    }

    public int getNoattendancecnt() {
        return noattendancecnt;
    }

    public void setNoattendancecnt(int noattendancecnt) {
        this.noattendancecnt = noattendancecnt;
    }

    public int getLeavecnt() {
        return leavecnt;
    }

    public void setLeavecnt(int leavecnt) {
        this.leavecnt = leavecnt;
    }

    public float getAttendancerate() {
        return attendancerate;
    }

    public void setAttendancerate(float attendancerate) {
        this.attendancerate = attendancerate;
    }

    public int getSuspendcnt() {
        return suspendcnt;
    }

    public void setSuspendcnt(int suspendcnt) {
        this.suspendcnt = suspendcnt;
    }
}
