/*
 * Holds one page of class-zone data: a record count, a manager flag, picture and video counts,
 * album and sync URLs, a face-recognition flag, a topic list and a nested StudentInfo. Only
 * StudentInfo implements Parcelable, so only it can travel inside an Intent or Bundle. StudentInfo
 * writes its fourteen fields to a Parcel in a fixed order. Its Parcel constructor reads them back
 * in that same order, and CREATOR links the two for Android's unmarshalling.
 */
package cn.selrilia.android.easyhome.teacher.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;

import java.util.List;

public class ClassZoneList {
    /**
     * 返回的项目记录数。
     */
    private int totalcnt;
    /**
     * 是否班级圈的管理人员
     */
    private boolean mngflag;
    /**
     * 班级圈图片数
     */
    private long piccnt;
    /**
     * 班级圈视频数
     */
    private long videocnt;
    /**
     * 相册访问地址
     */
    private String albumUrl;
    /**
     * 同步地址
     */
    private String syncUrl;
    /**
     * 孩子信息。
     */
    private StudentInfo studentInfo;
    /**
     * 话题列表。
     */
    private List<Topic> topics;
    /**
     * 是否人脸识别
     */
    private boolean faceRecognition;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    /**
     * mngflag and faceRecognition are primitive booleans and read false when never set.
     */
    public boolean isMngflag() {
        return mngflag;
    }

    public void setMngflag(boolean mngflag) {
        this.mngflag = mngflag;
    }

    /**
     * piccnt and videocnt are long here, wider than the int counts used in the album and
     * class-zone student holders.
     */
    public long getPiccnt() {
        return piccnt;
    }

    public void setPiccnt(long piccnt) {
        this.piccnt = piccnt;
    }

    public long getVideocnt() {
        return videocnt;
    }

    public void setVideocnt(long videocnt) {
        this.videocnt = videocnt;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    public void setSyncUrl(String syncUrl) {
        this.syncUrl = syncUrl;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean isFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(boolean faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    /**
     * Flattens a student's identity, face, class and grade details into a Parcel. Every one of its
     * fields is written and read back, none skipped, so a copy made through a Parcel matches the
     * original field for field.
     */
    public static class StudentInfo implements Parcelable {
        /**
         * 学生ID
         */
        private long studentid;
        /**
         * 姓名
         */
        private String realname;
        /**
         * 昵称
         */
        private String pronuncename;
        /**
         * 性别。male男。female女
         */
        private String gender;
        /**
         * 头像链接
         */
        private String headfile;
        /**
         * 人脸链接
         */
        private String facefile;
        /**
         * 生日
         */
        private String birthday;
        /**
         * 学生类型
         */
        private int origin;
        /**
         * 班级id
         */
        private long classid;
        /**
         * 班级名称
         */
        private String classname;
        /**
         * 年级ID
         */
        private long gradeid;
        /**
         * 年级名称
         */
        private String gradename;

        /**
         * studentstatus is an int carried unchanged through the Parcel; this class gives no
         * meaning to its values.
         */
        private int studentstatus;

        /**
         * renewface is a primitive boolean, so it defaults to false.
         */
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

        public String getFacefile() {
            return facefile;
        }

        public void setFacefile(String facefile) {
            this.facefile = facefile;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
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

        public int getStudentstatus() {
            return studentstatus;
        }

        public void setStudentstatus(int studentstatus) {
            this.studentstatus = studentstatus;
        }

        public boolean isRenewface() {
            return renewface;
        }

        public void setRenewface(boolean renewface) {
            this.renewface = renewface;
        }

        /**
         * The write order is the data layout. A Parcel stores values without names, so this order
         * must match the Parcel constructor read for read. A new field must be added at the same
         * position in both methods, or every later value shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.studentid);
            // Parcel.writeString accepts null, so unset strings survive the round trip as null.
            dest.writeString(this.realname);
            dest.writeString(this.pronuncename);
            dest.writeString(this.gender);
            dest.writeString(this.headfile);
            dest.writeString(this.facefile);
            dest.writeString(this.birthday);
            dest.writeInt(this.origin);
            dest.writeLong(this.classid);
            dest.writeString(this.classname);
            dest.writeLong(this.gradeid);
            dest.writeString(this.gradename);
            dest.writeInt(this.studentstatus);
            // The flag goes out as one byte: 1 for true, 0 for false.
            dest.writeByte(this.renewface ? (byte) 1 : (byte) 0);
        }

        /**
         * Leaves every field at its Java default: zero ids and numbers, null strings and false
         * renewface.
         */
        public StudentInfo() {
        }

        /**
         * CREATOR rebuilds an instance through this constructor, which reads values in exactly the
         * order writeToParcel wrote them.
         */
        protected StudentInfo(Parcel in) {
            this.studentid = in.readLong();
            this.realname = in.readString();
            this.pronuncename = in.readString();
            this.gender = in.readString();
            this.headfile = in.readString();
            this.facefile = in.readString();
            this.birthday = in.readString();
            this.origin = in.readInt();
            this.classid = in.readLong();
            this.classname = in.readString();
            this.gradeid = in.readLong();
            this.gradename = in.readString();
            this.studentstatus = in.readInt();
            // Any nonzero byte reads as true; a written 1 returns true and a written 0 returns
            // false.
            this.renewface = in.readByte() != 0;
        }

        /**
         * Android finds this public static field by the name CREATOR when unmarshalling, so both
         * its name and its type must stay as they are.
         */
        public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
            @Override
            public StudentInfo createFromParcel(Parcel source) {
                return new StudentInfo(source);
            }

            @Override
            public StudentInfo[] newArray(int size) {
                // Allocates a typed array of the requested size whose slots start out null.
                return new StudentInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 declares that the parceled data holds no file descriptors.
            return 0;
        }
    }
}
