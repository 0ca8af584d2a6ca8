/*
 * Holds a record keyed by a long studentid: name and file strings, class and grade values, an int
 * status, and two parallel groups of contact fields, one prefixed parent and one prefixed parent2.
 * Each group has an id, a user id, a name, a head file, a phone, a relation string and an SMS
 * flag. All access goes through plain getters and setters with no checks, so unset numbers read 0,
 * booleans false and strings null.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class StudentInfo {
    /**
     * studentid
     */
    private long studentid;
    /**
     * realname
     */
    private String realname;
    /**
     * pronuncename
     */
    private String pronuncename;
    /**
     * gender
     */
    private String gender;
    /**
     * headfile
     */
    private String headfile;
    /**
     * birthday
     */
    private String birthday;
    /**
     * origin
     */
    private int origin;
    /**
     * classid
     */
    private int classid;
    /**
     * classname
     */
    private String classname;
    /**
     * gradeid
     */
    private long gradeid;
    /**
     * gradename
     */
    private String gradename;
    /**
     * studentstatus
     */
    private int studentstatus;
    /**
     * parentid
     */
    private long parentid;
    /**
     * parentuserid
     */
    private long parentuserid;
    /**
     * parentname
     */
    private String parentname;
    /**
     * facefile
     */
    private String facefile;
    /**
     * parentheadfile
     */
    private String parentheadfile;
    /**
     * parentphone
     */
    private String parentphone;
    /**
     * relation
     */
    private String relation;
    /**
     * sendsms
     */
    private boolean sendsms;
    /**
     * parent2id
     */
    private long parent2id;
    /**
     * parent2userid
     */
    private long parent2userid;
    /**
     * parent2name
     */
    private String parent2name;
    /**
     * parent2headfile
     */
    private String parent2headfile;
    /**
     * parent2phone
     */
    private String parent2phone;
    /**
     * parent2relation
     */
    private String parent2relation;
    /**
     * parent2sendsms
     */
    private boolean parent2sendsms;

    /**
     * A long, like gradeid and the parent ids, while classid is an int.
     */
    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * A separate String from realname; neither is derived from the other.
     */
    public String getPronuncename() {
        return pronuncename;
    }

    public void setPronuncename(String pronuncename) {
        this.pronuncename = pronuncename;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    /**
     * Kept as a raw String; no date parsing or format check happens here.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A bare int code; this class attaches no meaning or range check to it.
     */
    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * Returns an int, unlike gradeid, which is a long, so the two ids do not share a type.
     */
    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    /**
     * Stored apart from classid; changing one never updates the other, and the same holds for
     * gradeid and gradename.
     */
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public long getGradeid() {
        return gradeid;
    }

    public void setGradeid(long gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    /**
     * Another bare int with no range check; 0 when never set.
     */
    public int getStudentstatus() {
        return studentstatus;
    }

    public void setStudentstatus(int studentstatus) {
        this.studentstatus = studentstatus;
    }

    /**
     * Starts the first contact group; parentid and parentuserid are two distinct longs, and
     * nothing makes them agree.
     */
    public long getParentid() {
        return parentid;
    }

    public void setParentid(long parentid) {
        this.parentid = parentid;
    }

    public long getParentuserid() {
        return parentuserid;
    }

    public void setParentuserid(long parentuserid) {
        this.parentuserid = parentuserid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getParentheadfile() {
        return parentheadfile;
    }

    public void setParentheadfile(String parentheadfile) {
        this.parentheadfile = parentheadfile;
    }

    /**
     * A raw String with no format check; null when never set.
     */
    public String getParentphone() {
        return parentphone;
    }

    public void setParentphone(String parentphone) {
        this.parentphone = parentphone;
    }

    /**
     * A free String, not an enum, so whatever value the setter is given is kept.
     */
    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Belongs to the first contact group only; parent2sendsms is kept separately and is not linked
     * to this flag.
     */
    public boolean isSendsms() {
        return sendsms;
    }

    public void setSendsms(boolean sendsms) {
        this.sendsms = sendsms;
    }

    /**
     * Starts the second contact group, which mirrors the first field for field; until set, these
     * read 0, null and false.
     */
    public long getParent2id() {
        return parent2id;
    }

    public void setParent2id(long parent2id) {
        this.parent2id = parent2id;
    }

    public long getParent2userid() {
        return parent2userid;
    }

    public void setParent2userid(long parent2userid) {
        this.parent2userid = parent2userid;
    }

    public String getParent2name() {
        return parent2name;
    }

    public void setParent2name(String parent2name) {
        this.parent2name = parent2name;
    }

    public String getParent2headfile() {
        return parent2headfile;
    }

    public void setParent2headfile(String parent2headfile) {
        this.parent2headfile = parent2headfile;
    }

    public String getParent2phone() {
        return parent2phone;
    }

    public void setParent2phone(String parent2phone) {
        this.parent2phone = parent2phone;
    }

    public String getParent2relation() {
        return parent2relation;
    }

    public void setParent2relation(String parent2relation) {
        this.parent2relation = parent2relation;
    }

    public boolean isParent2sendsms() {
        return parent2sendsms;
    }

    public void setParent2sendsms(boolean parent2sendsms) {
        this.parent2sendsms = parent2sendsms;
    }

    /**
     * A String like headfile and parentheadfile; the class stores it without checking what it
     * refers to.
     */
    public String getFacefile() {
        return facefile;
    }

    public void setFacefile(String facefile) {
        this.facefile = facefile;
    }
}
