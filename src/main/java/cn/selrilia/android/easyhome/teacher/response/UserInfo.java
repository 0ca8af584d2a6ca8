/*
 * A user's account profile in one school. It holds several separate names (username, displayname,
 * realname, nickname, pyshortname) that are filled independently, so any can be null while another
 * is set. All values are read-only here: there is no setter or constructor.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Account details of a user as seen in one school.
 */
public class UserInfo {
    /**
     * A primitive long, so an absent id reads as 0.
     */
    private long userid;
    private String username;
    private String usertype;
    /**
     * Independent of realname and nickname; nothing here falls back from one to another.
     */
    private String displayname;
    private String pyshortname;
    private String realname;
    private String nickname;
    private String rolename;
    private String mobilephone;
    /**
     * An int, defaulting to 0 when absent, so 0 credits and missing credits look the same.
     */
    private int credits;
    /**
     * headfile, signfile and facefile are three separate file references with no link between them
     * in this class.
     */
    private String headfile;
    private String gender;
    private String signfile;
    private String facefile;

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getPyshortname() {
        return pyshortname;
    }

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRolename() {
        return rolename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public int getCredits() {
        return credits;
    }

    public String getHeadfile() {
        return headfile;
    }

    public String getGender() {
        return gender;
    }

    public String getSignfile() {
        return signfile;
    }

    public String getFacefile() {
        return facefile;
    }
}
