/*
 * Room entity mapped to the users table, holding account, school, baby and device-port fields for
 * one user row. Room reads and writes each private field through its getter and setter, so each
 * field becomes a column named after it. Primitive fields become NOT NULL columns that read as 0
 * or false when never set, while String fields are nullable. The setters store whatever they are
 * given and do no checks.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Adding, removing or renaming a field changes the table schema. XFZDataBase's version must then
 * be raised, or Room refuses to open an existing database whose schema no longer matches.
 */
@Entity(tableName = "users")
public class User {
    /**
     * The local row key; leave it null on insert so Room generates it. Room does not write the
     * generated key back into this object, so it stays null until it is set or the row is read
     * back.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * A plain column apart from id. No index or uniqueness is declared, so more than one row may
     * hold the same userId.
     */
    private long userId;
    /**
     * Each name in these two declarations is its own nullable TEXT column, null until set.
     */
    private String userucid, userAccount, userMobile, userType, userGender;
    private String userLogoURL, userDispName, userRealName, userNickName, userToken;

    /**
     * Nullable like the other String columns; getUserWFToken returns null until a value is set.
     */
    private String userWFToken;
    private long lastGroupId;
    private long lastSchoolId;
    private String userSchoolName;
    /**
     * Room stores booleans as INTEGER 0 or 1; this one is false on a new User.
     */
    private boolean isGroupSchool;
    private long groupSchoolId;
    private String schoolAddress;
    private String schoolLogoUrl;

    /**
     * These ids default to 0, so a stored 0 cannot be told apart from one that was never set.
     */
    private long lastBabyId;
    private long lastBabyClassId;
    private String lastBabyClassName;
    private long lastBabyGradeId;
    private String lastBabyGradeName;
    private long lastStudentId;
    private String babyName;

    private String announceUrl;

    private String roleName;

    /**
     * Both are NOT NULL numbers that start at 0; nothing here limits them to positive values.
     */
    private int studentCount;
    private long yywConfigId;

    private String pyshName;

    private String signFile;

    private String comNum;
    /**
     * Stored as given; nothing in this class checks it against any set of valid rates.
     */
    private int comBaudRate;

    private String siteUrl;

    /**
     * Both start false on a new User, so firstTime stays false until a caller sets it true.
     */
    private boolean active;
    private boolean firstTime;
    private int credits;
    /**
     * Plain long columns; this class fixes no unit for them, so callers must agree on one.
     */
    private long expireTime;
    private long lastLogonDate;

    /**
     * relation is nullable TEXT; isMain is a NOT NULL boolean that isMain() reads and setMain()
     * writes, and the field keeps its is prefix.
     */
    private String  relation;
    private boolean isMain;

    public Long getId() {
        return id;
    }

    /**
     * A non-null value makes an insert use it as the key instead of generating one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Accepts any long, including 0 and negative values.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns null for a User that was never given this value.
     */
    public String getUserucid() {
        return userucid;
    }

    public void setUserucid(String userucid) {
        this.userucid = userucid;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserLogoURL() {
        return userLogoURL;
    }

    public void setUserLogoURL(String userLogoURL) {
        this.userLogoURL = userLogoURL;
    }

    public String getUserDispName() {
        return userDispName;
    }

    public void setUserDispName(String userDispName) {
        this.userDispName = userDispName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserWFToken() {
        return userWFToken;
    }

    public void setUserWFToken(String userWFToken) {
        this.userWFToken = userWFToken;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getLastLogonDate() {
        return lastLogonDate;
    }

    public void setLastLogonDate(long lastLogonDate) {
        this.lastLogonDate = lastLogonDate;
    }

    public long getLastGroupId() {
        return lastGroupId;
    }

    public void setLastGroupId(long lastGroupId) {
        this.lastGroupId = lastGroupId;
    }

    public long getLastSchoolId() {
        return lastSchoolId;
    }

    public void setLastSchoolId(long lastSchoolId) {
        this.lastSchoolId = lastSchoolId;
    }

    public String getUserSchoolName() {
        return userSchoolName;
    }

    public void setUserSchoolName(String userSchoolName) {
        this.userSchoolName = userSchoolName;
    }

    public boolean isGroupSchool() {
        return isGroupSchool;
    }

    /**
     * The parameter is named groupSchool, so the assignment to isGroupSchool needs no this
     * qualifier.
     */
    public void setGroupSchool(boolean groupSchool) {
        isGroupSchool = groupSchool;
    }

    public long getGroupSchoolId() {
        return groupSchoolId;
    }

    public void setGroupSchoolId(long groupSchoolId) {
        this.groupSchoolId = groupSchoolId;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public void setSchoolLogoUrl(String schoolLogoUrl) {
        this.schoolLogoUrl = schoolLogoUrl;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getComNum() {
        return comNum;
    }

    public void setComNum(String comNum) {
        this.comNum = comNum;
    }

    public int getComBaudRate() {
        return comBaudRate;
    }

    public void setComBaudRate(int comBaudRate) {
        this.comBaudRate = comBaudRate;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getAnnounceUrl() {
        return announceUrl;
    }

    public void setAnnounceUrl(String announceUrl) {
        this.announceUrl = announceUrl;
    }

    public String getSignFile() {
        return signFile;
    }

    public void setSignFile(String signFile) {
        this.signFile = signFile;
    }

    public String getPyshName() {
        return pyshName;
    }

    public void setPyshName(String pyshName) {
        this.pyshName = pyshName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getYywConfigId() {
        return yywConfigId;
    }

    public void setYywConfigId(long yywConfigId) {
        this.yywConfigId = yywConfigId;
    }

    public long getLastBabyId() {
        return lastBabyId;
    }

    public void setLastBabyId(long lastBabyId) {
        this.lastBabyId = lastBabyId;
    }

    public long getLastStudentId() {
        return lastStudentId;
    }

    public void setLastStudentId(long lastStudentId) {
        this.lastStudentId = lastStudentId;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public long getLastBabyGradeId() {
        return lastBabyGradeId;
    }

    public void setLastBabyGradeId(long lastBabyGradeId) {
        this.lastBabyGradeId = lastBabyGradeId;
    }

    public String getLastBabyGradeName() {
        return lastBabyGradeName;
    }

    public void setLastBabyGradeName(String lastBabyGradeName) {
        this.lastBabyGradeName = lastBabyGradeName;
    }

    public long getLastBabyClassId() {
        return lastBabyClassId;
    }

    public void setLastBabyClassId(long lastBabyClassId) {
        this.lastBabyClassId = lastBabyClassId;
    }

    public String getLastBabyClassName() {
        return lastBabyClassName;
    }

    public void setLastBabyClassName(String lastBabyClassName) {
        this.lastBabyClassName = lastBabyClassName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean isMain() {
        return isMain;
    }

    /**
     * Writes the isMain field; it pairs with isMain() as this boolean's accessor.
     */
    public void setMain(boolean main) {
        isMain = main;
    }
}
