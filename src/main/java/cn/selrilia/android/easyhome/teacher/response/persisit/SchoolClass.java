/*
 * Holds one class entry: an id, a name, a display order, two counts and a group id, each read and
 * written directly.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class SchoolClass {
    private long classid;
    private String classname;
    /**
     * displayorder, classstudentcnt and suspensioncnt are ints, while classid and groupid are
     * longs. Values outside the int range cannot be stored in the first three, and all five
     * numbers start at 0.
     */
    private int displayorder;
    private int classstudentcnt;
    private int suspensioncnt;
    private long groupid;

    public long getClassid() {
        return classid;
    }

    public void setClassid(long classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public int getClassstudentcnt() {
        return classstudentcnt;
    }

    public void setClassstudentcnt(int classstudentcnt) {
        this.classstudentcnt = classstudentcnt;
    }

    public int getSuspensioncnt() {
        return suspensioncnt;
    }

    public void setSuspensioncnt(int suspensioncnt) {
        this.suspensioncnt = suspensioncnt;
    }

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }
}
