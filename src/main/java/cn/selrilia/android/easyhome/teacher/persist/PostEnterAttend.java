/*
 * Pairs a student id with an entry time; the only constructor takes both, so neither field is left
 * at a default.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class PostEnterAttend {
    private long studentid;
    /**
     * Kept as a raw long without unit conversion.
     */
    private long entertime;

    public PostEnterAttend(long studentid, long entertime) {
        this.studentid = studentid;
        this.entertime = entertime;
    }

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public long getEntertime() {
        return entertime;
    }

    public void setEntertime(long entertime) {
        this.entertime = entertime;
    }
}
