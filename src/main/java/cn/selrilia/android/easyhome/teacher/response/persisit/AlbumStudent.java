/*
 * Describes one student for album use: identity, image file strings, class, a status code, media
 * counts and a renew flag. Each field has a getter and a setter that store and return the value
 * unchanged, with no validation or derived values.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public class AlbumStudent {

    /**
     * studentid is a long while classid below is an int, so class ids above Integer.MAX_VALUE
     * cannot be held here.
     */
    private long studentid;
    private String realname;
    private String gender;
    private String headfile;
    private String facefile;
    /**
     * facefiledate is kept as a raw string; nothing here parses or checks its format.
     */
    private String facefiledate;
    private int classid;
    private String classname;
    /**
     * studentstatus is an int code that this class gives no meaning to; callers decide how each
     * value is read.
     */
    private int studentstatus;
    /**
     * videocnt and piccnt are stored as given and never recounted; if unset, they read as 0.
     */
    private int videocnt;
    private int piccnt;
    private boolean renewface;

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

    public String getFacefile() {
        return facefile;
    }

    public void setFacefile(String facefile) {
        this.facefile = facefile;
    }

    public String getFacefiledate() {
        return facefiledate;
    }

    public void setFacefiledate(String facefiledate) {
        this.facefiledate = facefiledate;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getStudentstatus() {
        return studentstatus;
    }

    public void setStudentstatus(int studentstatus) {
        this.studentstatus = studentstatus;
    }

    public int getVideocnt() {
        return videocnt;
    }

    public void setVideocnt(int videocnt) {
        this.videocnt = videocnt;
    }

    public int getPiccnt() {
        return piccnt;
    }

    public void setPiccnt(int piccnt) {
        this.piccnt = piccnt;
    }

    public boolean isRenewface() {
        return renewface;
    }

    public void setRenewface(boolean renewface) {
        this.renewface = renewface;
    }

}
