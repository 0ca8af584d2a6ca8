/*
 * An address-book parent whose identity fields are read only. It is Serializable, so it can be
 * carried whole through Java serialization, such as Intent extras.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * A parent in the address book; studentParentId and select are kept by the pickers.
 */
public class StudentAddressParent implements Serializable {
    private long userid;
    private String username;
    private String realname;
    private String iconfile;
    private String userucid;
    /**
     * In the shown code, only setStudentParentId writes this string.
     */
    private String studentParentId;
    /**
     * The selection flag is false on a new object and changes only through setSelect.
     */
    private boolean select;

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

    public String getStudentParentId() {
        return studentParentId;
    }

    public void setStudentParentId(String studentParentId) {
        this.studentParentId = studentParentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
