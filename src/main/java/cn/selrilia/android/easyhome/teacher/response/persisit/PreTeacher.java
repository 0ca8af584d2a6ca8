/*
 * Holds a serializable record with the same generic and presign fields as PreParent, plus a user
 * name, mobile and gender, role and class lists, and the linked user and teacher ids. Accessors
 * read and write fields directly with no validation or copying. The list fields start null, and
 * each list getter hands back the stored list itself, so changes made through a returned list show
 * up in the record.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so structural changes alter the computed id. The three list
 * fields are serialized as whatever List implementation was set, so serializing an instance
 * succeeds only if that implementation and its elements are serializable.
 */
public class PreTeacher implements Serializable {

    private long id;
    private String uniid;
    private long ctime;
    private long mtime;
    private boolean valid;

    private long schoolid;
    private long preuserid;
    private String preusername;
    private String useropenid;


    private String username;
    private String usermobile;
    private String usergender;
    /**
     * userroles keeps role strings exactly as given; duplicates, empty strings and null entries
     * are not filtered.
     */
    private List<String> userroles;
    /**
     * userclasses and userclassnames are separate lists, and nothing here keeps their sizes or
     * order aligned. Pairing an id with a name by index depends on whoever filled both lists.
     */
    private List<Long> userclasses;
    /**
     * verifycode is stored and returned as plain text with no check on its content.
     */
    private String verifycode;
    private String presignstate;
    private String presignmemo;
    /**
     * presigndate is a plain long; no unit or range is enforced, and it reads 0 until set.
     */
    private long presigndate;


    private long userid;
    /**
     * teacherid and userid are independent longs defaulting to 0, and neither is derived from the
     * other or from preuserid.
     */
    private long teacherid;
    private String userlogo;
    private String usernick;
    private List<String> userclassnames;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUniid() {
        return uniid;
    }

    public void setUniid(String uniid) {
        this.uniid = uniid;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public long getPreuserid() {
        return preuserid;
    }

    public void setPreuserid(long preuserid) {
        this.preuserid = preuserid;
    }

    public String getPreusername() {
        return preusername;
    }

    public void setPreusername(String preusername) {
        this.preusername = preusername;
    }

    public String getUseropenid() {
        return useropenid;
    }

    public void setUseropenid(String useropenid) {
        this.useropenid = useropenid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getUsergender() {
        return usergender;
    }

    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }

    public List<String> getUserroles() {
        return userroles;
    }

    public void setUserroles(List<String> userroles) {
        this.userroles = userroles;
    }

    public List<Long> getUserclasses() {
        return userclasses;
    }

    public void setUserclasses(List<Long> userclasses) {
        this.userclasses = userclasses;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getPresignstate() {
        return presignstate;
    }

    public void setPresignstate(String presignstate) {
        this.presignstate = presignstate;
    }

    public String getPresignmemo() {
        return presignmemo;
    }

    public void setPresignmemo(String presignmemo) {
        this.presignmemo = presignmemo;
    }

    public long getPresigndate() {
        return presigndate;
    }

    public void setPresigndate(long presigndate) {
        this.presigndate = presigndate;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(long teacherid) {
        this.teacherid = teacherid;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public List<String> getUserclassnames() {
        return userclassnames;
    }

    public void setUserclassnames(List<String> userclassnames) {
        this.userclassnames = userclassnames;
    }
}
