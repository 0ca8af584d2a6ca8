/*
 * Holds one class's id and name, two group strings, two counts and two permission flags, all
 * supplied together through the only constructor. Setters allow any value to change afterwards,
 * and getters return fields unchanged.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class ClassZoneRecipient {
    private long classId;
    private String className;
    private String teacherGroup;
    private String studentGroup;
    private int teacherCnt;
    private int studentCnt;
    private boolean teacherPerm;
    private boolean studentPerm;

    /**
     * This is the only constructor, so an instance cannot be built without arguments. Its
     * parameters come in teacher/student pairs of the same type, so swapping them still compiles.
     * For 3 teachers and 12 students, passing 12, 3 stores teacherCnt 12 and studentCnt 3.
     */
    public ClassZoneRecipient(long classId, String className,
                              String teacherGroup, String studentGroup,
                              int teacherCnt, int studentCnt,
                              boolean teacherPerm, boolean studentPerm) {
        // Values are stored as given, with no check that counts are non-negative or that strings
        // are non-null.
        this.classId = classId;
        this.className = className;
        this.teacherGroup = teacherGroup;
        this.studentGroup = studentGroup;
        this.teacherCnt = teacherCnt;
        this.studentCnt = studentCnt;
        this.teacherPerm = teacherPerm;
        this.studentPerm = studentPerm;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherGroup() {
        return teacherGroup;
    }

    public void setTeacherGroup(String teacherGroup) {
        this.teacherGroup = teacherGroup;
    }

    public String getStudentGroup() {
        return studentGroup;
    }

    public void setStudentGroup(String studentGroup) {
        this.studentGroup = studentGroup;
    }

    public int getTeacherCnt() {
        return teacherCnt;
    }

    public void setTeacherCnt(int teacherCnt) {
        this.teacherCnt = teacherCnt;
    }

    public int getStudentCnt() {
        return studentCnt;
    }

    public void setStudentCnt(int studentCnt) {
        this.studentCnt = studentCnt;
    }

    public boolean isTeacherPerm() {
        return teacherPerm;
    }

    public void setTeacherPerm(boolean teacherPerm) {
        this.teacherPerm = teacherPerm;
    }

    public boolean isStudentPerm() {
        return studentPerm;
    }

    public void setStudentPerm(boolean studentPerm) {
        this.studentPerm = studentPerm;
    }
}
