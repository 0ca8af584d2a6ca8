/*
 * One class of students shown in a topic, with every field settable. It keeps two lists of
 * different types, Topic.Student and AlbumStudent, and nothing here keeps them in step, so callers
 * decide which one they fill and read.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * Students shown in a topic, grouped by class.
 */
public class ZoneShowStudents {
    private long classId;
    private String className;
    private List<Topic.Student> studentList;
    /**
     * dnStudentList is independent of studentList, and setting one leaves the other untouched.
     */
    private List<AlbumStudent> dnStudentList;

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

    public List<Topic.Student> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<Topic.Student> studentList) {
        this.studentList = studentList;
    }

    public List<AlbumStudent> getDnStudentList() {
        return dnStudentList;
    }

    public void setDnStudentList(List<AlbumStudent> dnStudentList) {
        this.dnStudentList = dnStudentList;
    }
}
