/*
 * Plain data holder for one class membership: school, grade and class ids and names, a student
 * count, a role name, a group id and four boolean flags, each read and written through its getter
 * and setter. It has no Parcel support and no logic, so it returns whatever was set, with ids and
 * counts defaulting to 0, strings to null and flags to false.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class UserClass {

    /**
     * Fields are package-private, so other code in this package can read or set them directly
     * without the accessors.
     */
    long schoolid;
    long yywconfigid;
    String schoolname;
    long gradeid;
    String gradename;
    long classid;
    String classname;
    int classstudentcnt;
    String rolename;
    long groupid;
    boolean isSchAdmin; // 是学校管理员
    boolean isSchMaster;
    boolean laoshiquan;
    boolean graduated;

	public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public long getYywconfigid() {
        return yywconfigid;
    }

    public void setYywconfigid(long yywconfigid) {
        this.yywconfigid = yywconfigid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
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

    public int getClassstudentcnt() {
        return classstudentcnt;
    }

    public void setClassstudentcnt(int classstudentcnt) {
        this.classstudentcnt = classstudentcnt;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public boolean isSchAdmin() {
        return isSchAdmin;
    }

    /**
     * The accessors follow the isX/setX bean form, so the field isSchAdmin is exposed as
     * isSchAdmin and setSchAdmin rather than isIsSchAdmin; isSchMaster works the same way.
     */
    public void setSchAdmin(boolean isSchAdmin) {
        this.isSchAdmin = isSchAdmin;
    }

    public boolean isSchMaster() {
        return isSchMaster;
    }

    public void setSchMaster(boolean isSchMaster) {
        this.isSchMaster = isSchMaster;
    }

    public boolean isLaoshiquan() {
        return laoshiquan;
    }

    public void setLaoshiquan(boolean laoshiquan) {
        this.laoshiquan = laoshiquan;
    }

    public boolean isGraduated() {
        return graduated;
    }

    public void setGraduated(boolean graduated) {
        this.graduated = graduated;
    }
}
