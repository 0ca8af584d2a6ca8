/*
 * Plain bean for one contact, with a getter and setter for each field except groupId and holderId,
 * which can only be set.
 */
package com.mykidedu.android.common.persist;

/**
 * One contact of a class group, kept for the user holderId; userRole 1 is a parent, 2 a teacher.
 */
public class ContactItem {

    /**
     * If an instance is stored through DbHelper, each field becomes a column of the same name, so
     * renaming a field leaves values in old rows unread.
     */
    private long userId;
    private String userDisplay;
    private String userLogoURL;
    private String userMobile;
    /**
     * Kept as a plain int; nothing here checks that the value is 1 or 2.
     */
    private int userRole;
    private String userLetter;
    /**
     * groupId and holderId have no getter, so only reflective readers see them, such as DbHelper,
     * which reads every declared non-static field.
     */
    private long groupId;
    private long holderId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserDisplay() {
        return userDisplay;
    }

    public void setUserDisplay(String userDisplay) {
        this.userDisplay = userDisplay;
    }

    public String getUserLogoURL() {
        return userLogoURL;
    }

    public void setUserLogoURL(String userLogoURL) {
        this.userLogoURL = userLogoURL;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserLetter() {
        return userLetter;
    }

    public void setUserLetter(String userLetter) {
        this.userLetter = userLetter;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setHolderId(long holderId) {
        this.holderId = holderId;
    }
}
