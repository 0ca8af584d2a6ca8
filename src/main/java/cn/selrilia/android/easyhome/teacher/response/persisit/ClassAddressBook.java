/*
 * One address-book class with its students. The getters return the stored values directly, and the
 * list may be null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A class in the address book with its students.
 */
public class ClassAddressBook {
    private long classId;
    private String className;
    private List<StudentAddressBook> studentList;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<StudentAddressBook> getStudentList() {
        return studentList;
    }
}
