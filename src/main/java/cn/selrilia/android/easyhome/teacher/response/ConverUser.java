/*
 * Describes whoever is on the other side of a conversation: identity, contact and class fields,
 * three role flags and, for parents, their children as StudentItem entries. All members are
 * read-only getters, so values stay at null, 0 or false until filled from outside the class's
 * methods.
 */
package cn.selrilia.android.easyhome.teacher.response;

import java.util.List;

/**
 * Details of a chat partner (teacher, parent or robot) found by IM id.
 */
public class ConverUser {
    private long userId;
    private String userName;
    private String iconFile;
    private String roles;
    private String className;
    private String tel;
    private String relation;
    private String robotDesc;
    /**
     * The three role flags are independent booleans, and nothing here makes them exclusive. A
     * caller testing them must settle the order of its tests itself.
     */
    private boolean teacher;
    private boolean parent;
    private boolean robot;
    private List<StudentItem> childList;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconFile() {
        return iconFile;
    }

    public String getRoles() {
        return roles;
    }

    public String getClassName() {
        return className;
    }

    public String getTel() {
        return tel;
    }

    public String getRelation() {
        return relation;
    }

    public String getRobotDesc() {
        return robotDesc;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public boolean isParent() {
        return parent;
    }

    public boolean isRobot() {
        return robot;
    }

    public List<StudentItem> getChildList() {
        return childList;
    }

    /**
     * A child of a parent.
     */
    public static class StudentItem {
        private long studentid;
        private String studentname;

        public long getStudentid() {
            return studentid;
        }

        public String getStudentname() {
            return studentname;
        }
    }
}
