/*
 * A user-made group mixing teachers and students in two separate lists; either list may be null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A contact group the user made.
 */
public class CustomGroup {
    private long groupId;
    private String groupName;
    private List<Teacher> teacherList;
    private List<Student> studentList;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<Teacher> getTeacherList() {
        return teacherList;
    }

    public List<Student> getStudentList() {
        return studentList;
    }
}
