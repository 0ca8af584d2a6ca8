/*
 * The signed-in user as the older screens keep it. It extends the stored user of the current
 * screens with eight fields of its own, and some old accessor names forward to the base class.
 * Reflective stores such as DbHelper see only these eight declared fields, never the inherited
 * ones. keepOlderFields carries the eight over when a fresh copy replaces a saved one.
 */
package com.mykidedu.android.common.persist;

/**
 * The signed-in user as the older screens see it: the stored user of the current version plus the
 * class the teacher last chose, the login options and the gesture lock. The application keeps these
 * extra fields next to the stored row.
 */
public class User extends cn.selrilia.android.easyhome.xfzcommon.database.bean.User {

    /**
     * Last class, class name and grade chosen, kept only in this subclass.
     */
    private long lastClassId;
    private String lastClassName;
    private long lastGradeId;
    private String userEncpass;
    private boolean autoLogin;
    private boolean simulate;
    private boolean useGesture;
    private String userGesture;

    public long getLastClassId() {
        return lastClassId;
    }

    public void setLastClassId(long lastClassId) {
        this.lastClassId = lastClassId;
    }

    public String getLastClassName() {
        return lastClassName;
    }

    public void setLastClassName(String lastClassName) {
        this.lastClassName = lastClassName;
    }

    public long getLastGradeId() {
        return lastGradeId;
    }

    public void setLastGradeId(long lastGradeId) {
        this.lastGradeId = lastGradeId;
    }

    /**
     * Maps the old name onto the base user's school name, so both names read and write one value.
     */
    public String getLastSchoolname() {
        return getUserSchoolName();
    }

    public void setLastSchoolname(String lastSchoolname) {
        setUserSchoolName(lastSchoolname);
    }

    /**
     * Same value as the base class's getSignFile, under the older lowercase name.
     */
    public String getSignfile() {
        return getSignFile();
    }

    public void setSignfile(String signfile) {
        setSignFile(signfile);
    }

    public String getUserEncpass() {
        return userEncpass;
    }

    public void setUserEncpass(String userEncpass) {
        this.userEncpass = userEncpass;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * A user who has not been through the first-run introduction yet.
     */
    public boolean isFreshman() {
        // Forwards to the base class's first-time flag.
        return isFirstTime();
    }

    /**
     * simulate can only be set via keepOlderFields, as there is no setter.
     */
    public boolean isSimulate() {
        return simulate;
    }

    /**
     * useGesture has a setter but no getter here.
     */
    public void setUseGesture(boolean useGesture) {
        this.useGesture = useGesture;
    }

    public String getUserGesture() {
        return userGesture;
    }

    public void setUserGesture(String userGesture) {
        this.userGesture = userGesture;
    }

    /**
     * Takes over the fields only the older screens keep from an earlier copy of the same user.
     */
    public void keepOlderFields(User saved) {
        // Copies all eight subclass fields and none of the inherited ones. saved must be non-null,
        // or the first read throws NullPointerException.
        lastClassId = saved.lastClassId;
        lastClassName = saved.lastClassName;
        lastGradeId = saved.lastGradeId;
        userEncpass = saved.userEncpass;
        autoLogin = saved.autoLogin;
        simulate = saved.simulate;
        useGesture = saved.useGesture;
        userGesture = saved.userGesture;
    }
}
