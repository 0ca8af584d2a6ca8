/*
 * An address-book teacher known by user id, user name, real name, icon file and userucid; there
 * are no setters, so every field is read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A teacher in the address book.
 */
public class TeacherAddressBook {
    private long userid;
    private String username;
    private String realname;
    private String iconfile;
    private String userucid;

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getIconfile() {
        return iconfile;
    }

    public String getUserucid() {
        return userucid;
    }
}
