/*
 * Holds how many teachers, parents and children an SMS notice reaches; nothing in the class sets
 * the three counts.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * Receivers of an SMS notice by kind.
 */
public class Personnel {
    private int teacherNum;
    private int parentNum;
    private int childNum;

    public int getTeacherNum() {
        return teacherNum;
    }

    public int getParentNum() {
        return parentNum;
    }

    public int getChildNum() {
        return childNum;
    }
}
