/*
 * Holds one child's record: ids for the child, student, school, grade, class and group, along with
 * names, gender, relation, a main flag, a medal count and two file strings. It implements
 * Serializable, so instances can be written with Java serialization, and every accessor stores or
 * returns its field unchanged.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and older serialized instances then fail to deserialize
 * with InvalidClassException.
 */
public class ChildInfo implements Serializable {

    /**
     * babyid and studentid are separate longs; nothing here keeps them equal or related.
     */
    private long babyid;
    private String babyname;
    /**
     * The field and its accessors use the spelling babaygender; renaming it changes the property
     * name that any name-based mapping sees.
     */
    private String babaygender;
    private String headfile;
    private String relation;
    private boolean ismain;
    private long studentid;
    private long schoolid;
    /**
     * yywconfigid is an int while the other ids here are longs.
     */
    private int yywconfigid;
    private String schoolname;
    private long gradeid;
    private String gradename;
    private long classid;
    private String classname;
    private long groupid;
    private int checkinmedalcnt;
    private String facefile;

    public long getBabyid() {
        return babyid;
    }

    public void setBabyid(long babyid) {
        this.babyid = babyid;
    }

    public String getBabyname() {
        return babyname;
    }

    public void setBabyname(String babyname) {
        this.babyname = babyname;
    }

    public String getBabaygender() {
        return babaygender;
    }

    public void setBabaygender(String babaygender) {
        this.babaygender = babaygender;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Named isIsmain because the field itself is called ismain; under JavaBeans naming this getter
     * still maps to a property called ismain.
     */
    public boolean isIsmain() {
        return ismain;
    }

    public void setIsmain(boolean ismain) {
        this.ismain = ismain;
    }

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public int getYywconfigid() {
        return yywconfigid;
    }

    public void setYywconfigid(int yywconfigid) {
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

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public int getCheckinmedalcnt() {
        return checkinmedalcnt;
    }

    public void setCheckinmedalcnt(int checkinmedalcnt) {
        this.checkinmedalcnt = checkinmedalcnt;
    }

    public String getFacefile() {
        return facefile;
    }

    public void setFacefile(String facefile) {
        this.facefile = facefile;
    }
}
