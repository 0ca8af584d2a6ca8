/*
 * Holds one sub-feature entry of a feature list as plain fields with getters and setters, doing no
 * validation or conversion. Numeric fields default to zero and strings to null until set, so an
 * entry whose unreadcount was never filled reads as zero.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * 功能列表子功能
 *
 */
public class SubFeature {

    /**
     * 子功能id
     */
    private long id;

    /**
     * 子功能类型
     */
    private int type;

    /**
     * 子功能名称
     */
    private String name;

    /**
     * 子功能应用类型
     */
    private String apptype;

    /**
     * Stored as given; nothing here checks it against weburl or apptype.
     */
    private String path;

    /**
     * 子功能图标
     */
    private String iconfile;

    /**
     * An int kept exactly as received; the class defines no constants for its values.
     */
    private int showstyle;

    private String weburl;

    /**
     * Also kept as a raw int; no ordering is applied here, so any sorting by it happens elsewhere.
     */
    private int dispref;

    private int unreadcount;

    /**
     * A String rather than a Java enum, so any value is accepted unchanged, including one that
     * matches no known constant.
     */
    private String subFeatureEnum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIconfile() {
        return iconfile;
    }

    public void setIconfile(String iconfile) {
        this.iconfile = iconfile;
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

    public int getDispref() {
        return dispref;
    }

    public void setDispref(int dispref) {
        this.dispref = dispref;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public String getSubFeatureEnum() {
        return subFeatureEnum;
    }

    public void setSubFeatureEnum(String subFeatureEnum) {
        this.subFeatureEnum = subFeatureEnum;
    }
    
    
}
