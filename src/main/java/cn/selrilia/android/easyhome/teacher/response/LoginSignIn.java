/*
 * Holds ids, two token strings, profile strings, several boolean flags, an expiry value and two
 * nested school records, each reached through a plain getter and setter. No method validates or
 * links the fields, so every value is exactly what was last set: unset numbers read 0, booleans
 * false and references null.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolExtraInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolInfo;

public class LoginSignIn {
    /**
     * userid
     */
    private long userid;
    /**
     * accesstoken
     */
    private String accesstoken;
    /**
     * mobilephone
     */
    private String mobilephone;
    /**
     * headfile
     */
    private String headfile;
    /**
     * credits
     */
    private int credits;
    /**
     * nickname
     */
    private String nickname;
    /**
     * realname
     */
    private String realname;
    /**
     * gender
     */
    private String gender;
    /**
     * changepasswd
     */
    private boolean changepasswd;
    /**
     * expiretime
     */
    private long expiretime;
    /**
     * smsvalid
     */
    private boolean smsvalid;
    /**
     * isgroupschool
     */
    private boolean isgroupschool;
    /**
     * groupschoolid
     */
    private long groupschoolid;
    /**
     * schoolinfo
     */
    private SchoolInfo schoolinfo;
    /**
     * schoolextra
     */
    private SchoolExtraInfo schoolextra;
    /**
     * userucid
     */
    private String userucid;
    /**
     * wfimtoken
     */
    private String wfimtoken;
    /**
     * usertype
     */
    private String usertype;
    /**
     * mute
     */
    private boolean mute;

    /**
     * The only field here without a doc comment; like the other booleans it reads false until set.
     */
    private boolean tripartite;

    /**
     * A long, so ids beyond the int range fit; reads 0 when never set.
     */
    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    /**
     * Returns the stored String as is; the class neither checks it nor ties it to expiretime.
     */
    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Like every boolean here, false both when never set and when set to false, so the two cases
     * cannot be told apart.
     */
    public boolean isChangepasswd() {
        return changepasswd;
    }

    public void setChangepasswd(boolean changepasswd) {
        this.changepasswd = changepasswd;
    }

    /**
     * A raw long with no unit applied or checked by this class; 0 when never set.
     */
    public long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public boolean isSmsvalid() {
        return smsvalid;
    }

    public void setSmsvalid(boolean smsvalid) {
        this.smsvalid = smsvalid;
    }

    /**
     * Nothing forces groupschoolid to be set when this is true or to stay 0 when it is false, so
     * the two must be read together.
     */
    public boolean isIsgroupschool() {
        return isgroupschool;
    }

    public void setIsgroupschool(boolean isgroupschool) {
        this.isgroupschool = isgroupschool;
    }

    public long getGroupschoolid() {
        return groupschoolid;
    }

    public void setGroupschoolid(long groupschoolid) {
        this.groupschoolid = groupschoolid;
    }

    public SchoolInfo getSchoolinfo() {
        return schoolinfo;
    }

    /**
     * Keeps the given reference, not a copy, so later changes to that SchoolInfo object show
     * through getSchoolinfo; setSchoolextra behaves the same way.
     */
    public void setSchoolinfo(SchoolInfo schoolinfo) {
        this.schoolinfo = schoolinfo;
    }

    public SchoolExtraInfo getSchoolextra() {
        return schoolextra;
    }

    public void setSchoolextra(SchoolExtraInfo schoolextra) {
        this.schoolextra = schoolextra;
    }

    public String getUserucid() {
        return userucid;
    }

    public void setUserucid(String userucid) {
        this.userucid = userucid;
    }

    /**
     * A second token string, held apart from accesstoken with no link between the two.
     */
    public String getWfimtoken() {
        return wfimtoken;
    }

    public void setWfimtoken(String wfimtoken) {
        this.wfimtoken = wfimtoken;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Separate from the mute flag in ProhibitedSpeechStatus; neither class reads the other.
     */
    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isTripartite() {
        return tripartite;
    }

    public void setTripartite(boolean tripartite) {
        this.tripartite = tripartite;
    }
}
