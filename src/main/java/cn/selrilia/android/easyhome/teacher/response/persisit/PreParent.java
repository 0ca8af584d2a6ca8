/*
 * Holds a serializable record with several groups of fields: generic record fields (id, uniid,
 * ctime, mtime, valid); user and contact strings; student details; a presign state, memo and date;
 * and the linked user and student ids. Each accessor reads or writes its field directly with no
 * check, so an instance holds only what its setters were given. Unset longs read 0, unset strings
 * read null and valid reads false. Class data appears both as an id and as a name, with nothing
 * tying the two together.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;

/**
 * As with the other Serializable types here, no serialVersionUID is declared, so any field change
 * alters the computed id and breaks reading older serialized instances. Every field is a String,
 * long or boolean, so serializing an instance needs nothing further from other classes.
 */
public class PreParent implements Serializable {
    private long id;
    private String uniid;
    private long ctime;
    private long mtime;
    /**
     * valid starts false on a new instance, so a record built without calling setValid(true) reads
     * as not valid.
     */
    private boolean valid;

    private long schoolid;
    private long preuserid;
    private String preusername;
    private String useropenid;
    private String userunionid;
    private String userrelation;
    private String usermobile;
    private String verifycode;

    private String studentname;
    private String studentgender;
    /**
     * studentbirth is a String, while presigndate, ctime and mtime are longs. No parsing or format
     * check happens here, so the stored text is returned exactly as given.
     */
    private String studentbirth;
    /**
     * studentclass is a long and studentclassname a separate String; setting one does not update
     * the other.
     */
    private long studentclass;
    private String presignstate;
    private String presignmemo;
    private long presigndate;
    /**
     * userid and studentid default to 0, so a reader sees 0 when they were never set. The class
     * does not distinguish an unset value from an explicit 0.
     */
    private long userid;
    private long studentid;
    private String userlogo;
    private String usernick;
    private String studentclassname;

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

    public String getUserunionid() {
        return userunionid;
    }

    public void setUserunionid(String userunionid) {
        this.userunionid = userunionid;
    }

    public String getUserrelation() {
        return userrelation;
    }

    public void setUserrelation(String userrelation) {
        this.userrelation = userrelation;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentgender() {
        return studentgender;
    }

    public void setStudentgender(String studentgender) {
        this.studentgender = studentgender;
    }

    public String getStudentbirth() {
        return studentbirth;
    }

    public void setStudentbirth(String studentbirth) {
        this.studentbirth = studentbirth;
    }

    public long getStudentclass() {
        return studentclass;
    }

    public void setStudentclass(long studentclass) {
        this.studentclass = studentclass;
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

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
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

    public String getStudentclassname() {
        return studentclassname;
    }

    public void setStudentclassname(String studentclassname) {
        this.studentclassname = studentclassname;
    }
}
