/*
 * Describes one function entry with an id, name, description, icon, display settings, a list of
 * setting ids and several link or target strings. Every accessor stores or returns its field as
 * is, with no defaults beyond Java's zero, false and null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * 老师登录者功能
 */
public class Business {

    /**
     * businessId is a long here, while BusinessItem holds the same-named field as an int, so
     * copying a value from this class into that one needs a narrowing cast that can drop high
     * bits.
     */
    private long businessId;
    private String businessName;         //功能名称
    private String businessDesc;
    private String icon;                 //功能图标
    private String wfHeader;
    private String callbackUrl;

    private boolean displayFlag;
    private long subFeatureId;
    /**
     * dispref is a plain int; nothing in this class sorts or compares entries by it.
     */
    private int dispref;
    private long groupId;
    /**
     * settingIds is a List<Long>, where BusinessItem uses int[]; an unset list reads as null, not
     * as an empty list.
     */
    private List<Long> settingIds;

    private String path;
    private int showstyle;
    private String weburl;
    private String robotid;
    private String subFeatureEnum;
    /**
     * appid exists only here; BusinessItem has no matching field.
     */
    private String appid;

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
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
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * object's state.
     */
    public List<Long> getSettingIds() {
        return settingIds;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setSettingIds(List<Long> settingIds) {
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
