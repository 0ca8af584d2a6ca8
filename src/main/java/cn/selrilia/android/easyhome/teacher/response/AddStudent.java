/*
 * Carries a single student id through a getter and setter.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class AddStudent {
    /**
     * 学生ID
     */
    private long studentid;

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }
}
