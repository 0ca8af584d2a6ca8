/*
 * One class a teacher teaches, held as a read-only pair of id and name.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A class a teacher teaches.
 */
public class TClazz {
    private long classid;
    private String classname;

    public long getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
