/*
 * Carries one teacher's record, with numeric id, account id, name, avatar file, phone, userucid
 * and realname, as mutable fields behind getters and setters. Nothing is validated, long ids
 * default to zero and strings to null until set.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class's shape, so adding or
 * changing a field alters it.
 */
public class Teacher implements Serializable{

    /**
     * 老师编号
     */
    private long teacherid;

    /**
     * 老师姓名
     */
    private String teachername;

    /**
     * 老师帐号
     */
    private long userid;

    /**
     * 头像
     */
    private String iconfile;

    /**
     * 电话
     */
    private String phone;

    private String userucid;

    /**
     * Held apart from teachername; no code here keeps the two equal.
     */
    private String realname;

    public long getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(long teacherid) {
        this.teacherid = teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getIconfile() {
        return iconfile;
    }

    public void setIconfile(String iconfile) {
        this.iconfile = iconfile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserucid() {
        return userucid;
    }

    public void setUserucid(String userucid) {
        this.userucid = userucid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
    
    
}
