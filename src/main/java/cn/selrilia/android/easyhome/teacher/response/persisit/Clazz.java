/*
 * A class with its grade and school. Unlike most types here, every field has a setter, so client
 * code can build or change one. FilterClazz shows it through a TagAdapter.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A class and the school and grade it belongs to.
 */
public class Clazz {
    private long classid;
    private String classname;
    private long gradeid;
    private String gradename;
    /**
     * A long here, but an int in BelongsClass; copying from that type widens safely.
     */
    private long groupid;
    /**
     * A free-text role name with no fixed values in this class.
     */
    private String rolename;
    private long schoolid;
    private String schoolname;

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

    public long getGradeid() {
        return gradeid;
    }

    public void setGradeid(long gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
