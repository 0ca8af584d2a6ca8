/*
 * Holds one child linked to a user account: ids, names, image file strings, school and class data,
 * a status code, media counts and two flags. It implements Android's Parcelable. writeToParcel
 * flattens every field in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order to rebuild the object.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户账号相应关联的儿童信息对象
 */
public class CocChild implements Parcelable {

    private long studentid;
    private String realname;
    private String gender;
    private String headfile;
    private String facefile;
    private boolean renewface;
    private long schoolid;
    private String schoolname;
    private boolean faceRecognition;
    private long classid;
    private String classname;
    private int studentstatus;
    private int videocnt;
    private int piccnt;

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

    public boolean isRenewface() {
        return renewface;
    }

    public void setRenewface(boolean renewface) {
        this.renewface = renewface;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public boolean isFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(boolean faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    public long getClassid() {
        return classid;
    }

    public void setClassid(long classid) {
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

    /**
     * Returns 0, meaning the parcelled data holds no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CocChild(Parcel) field by field. A new
        // field must be added at the same position in both, or every later read gets the wrong
        // bytes.
        dest.writeLong(this.studentid);
        dest.writeString(this.realname);
        dest.writeString(this.gender);
        dest.writeString(this.headfile);
        dest.writeString(this.facefile);
        // Booleans are written as one byte, 1 for true and 0 for false; the reader turns any
        // non-zero byte back into true.
        dest.writeByte(this.renewface ? (byte) 1 : (byte) 0);
        dest.writeLong(this.schoolid);
        dest.writeString(this.schoolname);
        dest.writeByte(this.faceRecognition ? (byte) 1 : (byte) 0);
        dest.writeLong(this.classid);
        dest.writeString(this.classname);
        dest.writeInt(this.studentstatus);
        dest.writeInt(this.videocnt);
        dest.writeInt(this.piccnt);
    }

    /**
     * A public no-argument constructor for normal creation, needed because declaring the Parcel
     * constructor removes the implicit default one.
     */
    public CocChild() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them: a long, four strings, a byte, a
     * long, a string, a byte, a long, a string, then three ints. For example, when renewface is
     * true the writer puts 1, and 1 != 0 restores true.
     */
    protected CocChild(Parcel in) {
        this.studentid = in.readLong();
        this.realname = in.readString();
        this.gender = in.readString();
        this.headfile = in.readString();
        this.facefile = in.readString();
        this.renewface = in.readByte() != 0;
        this.schoolid = in.readLong();
        this.schoolname = in.readString();
        this.faceRecognition = in.readByte() != 0;
        this.classid = in.readLong();
        this.classname = in.readString();
        this.studentstatus = in.readInt();
        this.videocnt = in.readInt();
        this.piccnt = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances; without it,
     * unparcelling a CocChild throws.
     */
    public static final Parcelable.Creator<CocChild> CREATOR = new Parcelable.Creator<CocChild>() {
        @Override
        public CocChild createFromParcel(Parcel source) {
            return new CocChild(source);
        }

        @Override
        public CocChild[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for Parcel code that
            // reads arrays of this type.
            return new CocChild[size];
        }
    };
}
