/*
 * Describes a latest app release: version code and name, download URL, description, file size,
 * release time, upgrade type and file MD5. Each value is a plain field with a getter and setter.
 * No version comparison, download or hash check happens in this class; callers read the values and
 * act on them.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class AppUpdateLatest {
    /**
     * 版本代码
     */
    private int appvercode;
    /**
     * 版本名称。升级后的新版本名称
     */
    private String appvername;
    /**
     * 升级应用文件的URL
     */
    private String appurl;

    private String description;

    /**
     * filesize is a long, so sizes beyond the int range fit; the code does not fix its unit.
     */
    private long filesize;
    /**
     * 发布时间
     */
    private long releasetime;
    /**
     * 升级类型
     */
    private String upgradetype;
    /**
     * 文件的MD5
     */
    private String filemd5;

    /**
     * The version code is an int, while appvername is free text, so only the code is suitable for
     * ordering releases numerically.
     */
    public int getAppvercode() {
        return appvercode;
    }

    public void setAppvercode(int appvercode) {
        this.appvercode = appvercode;
    }

    public String getAppvername() {
        return appvername;
    }

    public void setAppvername(String appvername) {
        this.appvername = appvername;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public long getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(long releasetime) {
        this.releasetime = releasetime;
    }

    public String getUpgradetype() {
        return upgradetype;
    }

    public void setUpgradetype(String upgradetype) {
        this.upgradetype = upgradetype;
    }

    /**
     * The MD5 is held exactly as set; this class neither computes nor compares any digest.
     */
    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }
}
