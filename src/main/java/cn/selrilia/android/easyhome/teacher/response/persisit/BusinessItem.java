/*
 * Holds the same kinds of function-entry data as Business, but with an int id, an int array of
 * setting ids and no appid field. Accessors pass values through unchanged, and unset fields read
 * as 0, false or null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * 老师登录者功能.
 */
public class BusinessItem {
    /**
     * An int, unlike Business's long businessId, so the largest id this class can hold is
     * Integer.MAX_VALUE (2147483647).
     */
    private int businessId;
    private String businessName;         //功能名称
    private String businessDesc;
    private String icon;                 //功能图标


    private String wfHeader;
    private String callbackUrl;
    private boolean displayFlag;
    private long subFeatureId;
    /**
     * dispref and showstyle are bare ints; this class gives them no meaning or range.
     */
    private int dispref;
    private long groupId;
    /**
     * A primitive array: its length is fixed once set, and an unset field reads as null rather
     * than as a zero-length array.
     */
    private int[] settingIds;

    private String path;
    private int showstyle;
    private String weburl;
    private String robotid;
    private String subFeatureEnum;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        this.businessDesc = businessDesc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getSubFeatureId() {
        return subFeatureId;
    }

    public void setSubFeatureId(long subFeatureId) {
        this.subFeatureId = subFeatureId;
    }

    public int getDispref() {
        return dispref;
    }

    public void setDispref(int dispref) {
        this.dispref = dispref;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the stored array itself, so writing into an element of the result, e.g. result[0] =
     * 5, changes this object.
     */
    public int[] getSettingIds() {
        return settingIds;
    }

    /**
     * Stores the caller's array reference without copying it, so the caller's later writes to it
     * are seen here too.
     */
    public void setSettingIds(int[] settingIds) {
        this.settingIds = settingIds;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getShowstyle() {
        return showstyle;
    }

    public void setShowstyle(int showstyle) {
        this.showstyle = showstyle;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    /**
     * The wfHeader, callbackUrl and displayFlag accessors sit below the others but map to fields
     * declared near the top, one pair per field.
     */
    public String getWfHeader() {
        return wfHeader;
    }

    public void setWfHeader(String wfHeader) {
        this.wfHeader = wfHeader;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public boolean isDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(boolean displayFlag) {
        this.displayFlag = displayFlag;
    }

    public String getRobotid() {
        return robotid;
    }

    public void setRobotid(String robotid) {
        this.robotid = robotid;
    }

    public String getSubFeatureEnum() {
        return subFeatureEnum;
    }

    public void setSubFeatureEnum(String subFeatureEnum) {
        this.subFeatureEnum = subFeatureEnum;
    }


}
