/*
 * An address-book student with id, name, gender, age and icon, plus the parents listed under them;
 * all read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A student in the address book with the parents.
 */
public class StudentAddressBook {
    private long studentid;
    private String studentname;
    private String gender;
    /**
     * Age is a long and gender is a string, both taken as given; nothing here checks either one.
     */
    private long age;
    private String iconfile;
    private List<StudentAddressParent> parents;

    public long getStudentid() {
        return studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getGender() {
        return gender;
    }

    public long getAge() {
        return age;
    }

    public String getIconfile() {
        return iconfile;
    }

    public List<StudentAddressParent> getParents() {
        return parents;
    }
}
