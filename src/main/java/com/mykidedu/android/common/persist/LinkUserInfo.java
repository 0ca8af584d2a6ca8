/*
 * Read-only contact record with getters only, so its values arrive by reflection. Gson fills it
 * when SmartClient parses the linkmen answer, matching the lowercase field names to the JSON keys.
 */
package com.mykidedu.android.common.persist;

/**
 * One contact of the linkmen list; for a parent, studentname and relation name the child.
 */
public class LinkUserInfo {

    private long userid;
    private String username;
    /**
     * usertype is text here, unlike ContactItem's numeric userRole.
     */
    private String usertype;
    private String userheader;
    private String tel;
    private String studentname;
    private String relation;

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getUserheader() {
        return userheader;
    }

    public String getTel() {
        return tel;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getRelation() {
        return relation;
    }
}
