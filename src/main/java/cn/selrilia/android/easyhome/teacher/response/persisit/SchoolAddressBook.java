/*
 * Holds one school's address book: an id and name, seven boolean switches, and lists of class and
 * teacher address-book entries. Every accessor reads or writes its field directly. The booleans
 * start false and both lists start null, so a caller must set each flag it needs turned on and
 * null-check the lists before iterating them.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * Unlike the other types in this package, these fields use camelCase names. A mapper that matches
 * input keys to field or bean property names would therefore look for camelCase keys such as
 * schoolId here.
 */
public class SchoolAddressBook {
    private long schoolId;
    private String schoolName;
    private boolean studentMng;
    private boolean schoolStudentMng;
    private boolean teacherMng;
    private boolean attendMng;
    private boolean attendFaceMng;
    private boolean attendFeature;
    private boolean open;
    /**
     * getClassList and getTeacherList return the stored lists themselves, so edits made through
     * them change this object.
     */
    private List<ClassAddressBook> classList;
    private List<TeacherAddressBook> teacherList;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isStudentMng() {
        return studentMng;
    }

    public void setStudentMng(boolean studentMng) {
        this.studentMng = studentMng;
    }

    public boolean isTeacherMng() {
        return teacherMng;
    }

    public void setTeacherMng(boolean teacherMng) {
        this.teacherMng = teacherMng;
    }

    public boolean isAttendMng() {
        return attendMng;
    }

    public void setAttendMng(boolean attendMng) {
        this.attendMng = attendMng;
    }

    public List<ClassAddressBook> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassAddressBook> classList) {
        this.classList = classList;
    }

    public List<TeacherAddressBook> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherAddressBook> teacherList) {
        this.teacherList = teacherList;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isAttendFaceMng() {
        return attendFaceMng;
    }

    public void setAttendFaceMng(boolean attendFaceMng) {
        this.attendFaceMng = attendFaceMng;
    }

    public boolean isAttendFeature() {
        return attendFeature;
    }

    public void setAttendFeature(boolean attendFeature) {
        this.attendFeature = attendFeature;
    }

    public boolean isSchoolStudentMng() {
        return schoolStudentMng;
    }

    public void setSchoolStudentMng(boolean schoolStudentMng) {
        this.schoolStudentMng = schoolStudentMng;
    }
}
