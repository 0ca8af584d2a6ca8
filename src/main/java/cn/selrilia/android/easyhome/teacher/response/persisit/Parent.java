/*
 * Holds one parent record as directly accessed fields, including a nested WeChatInfo object and
 * two boolean flags. Because the class is Serializable, Java object serialization also walks into
 * wechatinfo. That succeeds only if the WeChatInfo instance held is itself serializable or the
 * field is null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping members changes it and makes streams written before the change fail to
 * deserialize.
 */
public class Parent implements Serializable{

    private long parentuserid;
    private String parentname;
    private String parentphone;
    private String relation;
    private String iconfile;
    private String facefile;
    /**
     * ismain and sendsms are false until set. isIsmain exposes ismain as a bean property of the
     * same name.
     */
    private boolean ismain;
    private boolean sendsms;
    private WeChatInfo wechatinfo;
    private String userucid;

    public long getParentuserid() {
        return parentuserid;
    }

    public void setParentuserid(long parentuserid) {
        this.parentuserid = parentuserid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getParentphone() {
        return parentphone;
    }

    public void setParentphone(String parentphone) {
        this.parentphone = parentphone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getIconfile() {
        return iconfile;
    }

    public void setIconfile(String iconfile) {
        this.iconfile = iconfile;
    }

    public boolean isIsmain() {
        return ismain;
    }

    public void setIsmain(boolean ismain) {
        this.ismain = ismain;
    }

    public boolean isSendsms() {
        return sendsms;
    }

    public void setSendsms(boolean sendsms) {
        this.sendsms = sendsms;
    }

    public WeChatInfo getWechatinfo() {
        return wechatinfo;
    }

    public void setWechatinfo(WeChatInfo wechatinfo) {
        this.wechatinfo = wechatinfo;
    }

    public String getUserucid() {
        return userucid;
    }

    public void setUserucid(String userucid) {
        this.userucid = userucid;
    }

    public String getFacefile() {
        return facefile;
    }

    public void setFacefile(String facefile) {
        this.facefile = facefile;
    }
}
