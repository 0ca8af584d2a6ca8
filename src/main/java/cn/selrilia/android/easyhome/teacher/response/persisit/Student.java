/*
 * A contact-group student known by id, name and icon file; all three are read only and have no
 * setters.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A student of a contact group.
 */
public class Student {
    private long studentid;
    private String studentname;
    private String iconfile;

    public long getStudentid() {
        return studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getIconfile() {
        return iconfile;
    }
}
