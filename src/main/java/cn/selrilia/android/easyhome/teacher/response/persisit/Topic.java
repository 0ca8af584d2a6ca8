/*
 * Holds one topic record and its nested photo, video, student, receive-scope and share entries as
 * getter/setter beans, each of which can be flattened into an Android Parcel and rebuilt from it.
 * Topic.writeToParcel writes its scalar fields, then the photo and video lists through each
 * element's own writeToParcel, then the receive and share objects, and the protected Parcel
 * constructor reads them back in exactly that sequence. Photo and Video entries embed Student
 * lists the same way, so any change to a writer must be mirrored in its matching reader. The
 * CREATOR fields are what rebuild instances and arrays from a parcel.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * State is reached only through the accessors and the Parcel methods; the three counters usedCnt,
 * studentcnt and profilecnt are declared near the end of the class but still belong to the parcel
 * layout.
 */
public class Topic implements Parcelable {

    private long topicid;
    private long userid;
    private String displayname;
    private String headfile;
    private long comments;
    private long flowers;
    private String contents;
    private long createtime;
    private long myflowerid;
    private boolean hasmyflower;
    private String realname;
    private String classname;
    private long readcnt;
    private String typename;
    private int type;
    private String url;
    private int pagetype;
    private List<Photo> photos; // 图片列表
    private List<Video> videoList; // 视频列表
    /**
     * A single nested object rather than a list; it is written with writeParcelable, so its class
     * name travels with it and a null value is preserved.
     */
    private Receive receive;
    private ShareItem shareitem;
    private boolean mngflag;
    private int auditstatus;
    private String auditor;
    private long audittime;
    private boolean canaudit;
	private String albumUrl;
	private String syncUrl;
	private int facerecognizing;
	/**
	 * Declared last among these fields but written to the parcel right after mngflag, so its
	 * parcel position follows writeToParcel, not this declaration order.
	 */
	private String shareCode;

    public Topic() {
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public long getFlowers() {
        return flowers;
    }

    public void setFlowers(long flowers) {
        this.flowers = flowers;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getMyflowerid() {
        return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
        this.myflowerid = myflowerid;
    }

    public boolean isHasmyflower() {
        return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
        this.hasmyflower = hasmyflower;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public long getReadcnt() {
        return readcnt;
    }

    public void setReadcnt(long readcnt) {
        this.readcnt = readcnt;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPagetype() {
        return pagetype;
    }

    public void setPagetype(int pagetype) {
        this.pagetype = pagetype;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public Receive getReceive() {
        return receive;
    }

    public void setReceive(Receive receive) {
        this.receive = receive;
    }

    public ShareItem getShareitem() {
        return shareitem;
    }

    public void setShareitem(ShareItem shareitem) {
        this.shareitem = shareitem;
    }

    public boolean isMngflag() {
        return mngflag;
    }

    public void setMngflag(boolean mngflag) {
        this.mngflag = mngflag;
    }

    public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public int getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(int auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public long getAudittime() {
        return audittime;
    }

    public void setAudittime(long audittime) {
        this.audittime = audittime;
    }

    public boolean isCanaudit() {
        return canaudit;
    }

    public void setCanaudit(boolean canaudit) {
        this.canaudit = canaudit;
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

	public int getFacerecognizing() {
		return facerecognizing;
	}

	public void setFacerecognizing(int facerecognizing) {
		this.facerecognizing = facerecognizing;
	}

	/**
	 * A Parcel carries no field names, so each value here is matched to its field only by
	 * position; inserting, removing or reordering a write without the same change in the Parcel
	 * constructor shifts every later read. For example, adding a writeInt just before shareCode
	 * would make the constructor's readString for shareCode start on that int's bytes.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.topicid);
        dest.writeLong(this.userid);
        dest.writeString(this.displayname);
        dest.writeString(this.headfile);
        dest.writeLong(this.comments);
        dest.writeLong(this.flowers);
        dest.writeString(this.contents);
        dest.writeLong(this.createtime);
        dest.writeLong(this.myflowerid);
        // Booleans go out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.hasmyflower ? (byte) 1 : (byte) 0);
        dest.writeString(this.realname);
        dest.writeString(this.classname);
        dest.writeLong(this.readcnt);
        dest.writeString(this.typename);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeInt(this.pagetype);
        // writeTypedList writes a length and then each element through its own writeToParcel; a
        // null list is written as length -1 and comes back as null, while an empty list comes back
        // empty.
        dest.writeTypedList(this.photos);
        dest.writeTypedList(this.videoList);
        // writeParcelable records the class name before the object's data, so a null receive or
        // shareitem is written as a null name and read back as null.
        dest.writeParcelable(this.receive, flags);
        dest.writeParcelable(this.shareitem, flags);
        dest.writeByte(this.mngflag ? (byte) 1 : (byte) 0);
        // shareCode sits between mngflag and auditstatus in the stream, and the constructor reads
        // it at the same point.
        dest.writeString(this.shareCode);
        dest.writeInt(this.auditstatus);
        dest.writeString(this.auditor);
        dest.writeLong(this.audittime);
        dest.writeByte(this.canaudit ? (byte) 1 : (byte) 0);
        // The three counters declared after the nested classes occupy this slot, before albumUrl;
        // they must stay in this slot on both the write and read sides.
        dest.writeInt(this.usedCnt);
        dest.writeInt(this.studentcnt);
        dest.writeInt(this.profilecnt);
        dest.writeString(this.albumUrl);
        dest.writeString(this.syncUrl);
        // facerecognizing is the last value in the stream; a field appended after it must also be
        // read last in the constructor.
        dest.writeInt(this.facerecognizing);
    }

    /**
     * Called through CREATOR.createFromParcel on a parcel produced by writeToParcel; each value is
     * read with the matching type in the same sequence, so a readInt where a writeLong was used
     * would misalign every later field.
     */
    protected Topic(Parcel in) {
        this.topicid = in.readLong();
        this.userid = in.readLong();
        this.displayname = in.readString();
        this.headfile = in.readString();
        this.comments = in.readLong();
        this.flowers = in.readLong();
        this.contents = in.readString();
        this.createtime = in.readLong();
        this.myflowerid = in.readLong();
        this.hasmyflower = in.readByte() != 0;
        this.realname = in.readString();
        this.classname = in.readString();
        this.readcnt = in.readLong();
        this.typename = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.pagetype = in.readInt();
        // The nested CREATORs rebuild each element; a stored length of -1 yields a null list, so
        // callers of getPhotos or getVideoList must allow for null.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.videoList = in.createTypedArrayList(Video.CREATOR);
        // readParcelable looks up the class name stored by writeParcelable and needs a loader that
        // can resolve it; the nested class's own loader is passed for that.
        this.receive = in.readParcelable(Receive.class.getClassLoader());
        this.shareitem = in.readParcelable(ShareItem.class.getClassLoader());
        this.mngflag = in.readByte() != 0;
        this.shareCode = in.readString();
        this.auditstatus = in.readInt();
        this.auditor = in.readString();
        this.audittime = in.readLong();
        this.canaudit = in.readByte() != 0;
        this.usedCnt = in.readInt();
        this.studentcnt = in.readInt();
        this.profilecnt = in.readInt();
        this.albumUrl = in.readString();
        this.syncUrl = in.readString();
        this.facerecognizing = in.readInt();
    }

    /**
     * Required by the Parcelable contract: this public static field is found by name to rebuild
     * Topic objects and typed arrays of them.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            // Returns an array of the requested size with every slot null; filling it is left to
            // the caller.
            return new Topic[size];
        }
    };

    /**
     * Besides an image id and file name it carries an isVideo flag and two video name fields; its
     * parcel layout is photoid, filename, isVideo, videoname, transvideoname, then the student
     * list, which differs from the field declaration order.
     */
    public static class Photo implements Parcelable {

        private long photoid;
        private String filename;
        private List<Student> studentList;

        /**
         * Defaults to false, so a Photo built with the no-arg constructor and never passed to
         * setVideo is written as a 0 byte.
         */
        private boolean isVideo = false;
        private String videoname;
        private String transvideoname;


        public boolean isVideo() {
            return isVideo;
        }

        public void setVideo(boolean video) {
            isVideo = video;
        }

        public String getVideoname() {
            return videoname;
        }

        public void setVideoname(String videoname) {
            this.videoname = videoname;
        }

        public String getTransvideoname() {
            return transvideoname;
        }

        public void setTransvideoname(String transvideoname) {
            this.transvideoname = transvideoname;
        }

        public long getPhotoid() {
            return photoid;
        }

        public void setPhotoid(long photoid) {
            this.photoid = photoid;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public List<Student> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<Student> studentList) {
            this.studentList = studentList;
        }

        /**
         * Returns 0 because none of the values written are file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The isVideo byte goes out before the two video names and the student list goes last;
         * Photo(Parcel) must keep the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.photoid);
            dest.writeString(this.filename);
            dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
            dest.writeString(this.videoname);
            dest.writeString(this.transvideoname);
            dest.writeTypedList(this.studentList);
        }

        public Photo() {
        }

        /**
         * Reads in writeToParcel order; studentList is rebuilt with Student.CREATOR and is null
         * when a null list was written.
         */
        protected Photo(Parcel in) {
            this.photoid = in.readLong();
            this.filename = in.readString();
            this.isVideo = in.readByte() != 0;
            this.videoname = in.readString();
            this.transvideoname = in.readString();
            this.studentList = in.createTypedArrayList(Student.CREATOR);
        }

        public static final Creator<Photo> CREATOR = new Creator<Photo>() {
            @Override
            public Photo createFromParcel(Parcel source) {
                return new Photo(source);
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };
    }

    /**
     * Student entry carried in the Photo and Video lists; its parcel layout follows the field
     * declaration order, and each id is written with the width of its declared type.
     */
    public static class Student implements Parcelable {

        private long studentid;
        private String realname;
        private String pronuncename;
        private String gender;
        private String headfile;
        private String facefile;
        private String birthday;
        private int origin;
        private int classid;
        private String classname;
        private long gradeid;
        private String gradename;
        private int studentstatus;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.studentid);
            dest.writeString(this.realname);
            dest.writeString(this.pronuncename);
            dest.writeString(this.gender);
            dest.writeString(this.headfile);
            dest.writeString(this.facefile);
            dest.writeString(this.birthday);
            dest.writeInt(this.origin);
            // classid is an int while gradeid below is a long; the constructor uses readInt and
            // readLong at these same positions, so changing either field's type needs both sides
            // changed.
            dest.writeInt(this.classid);
            dest.writeString(this.classname);
            dest.writeLong(this.gradeid);
            dest.writeString(this.gradename);
            dest.writeInt(this.studentstatus);
        }

        public Student() {
        }

        /**
         * Reads the thirteen values in the order writeToParcel wrote them.
         */
        protected Student(Parcel in) {
            this.studentid = in.readLong();
            this.realname = in.readString();
            this.pronuncename = in.readString();
            this.gender = in.readString();
            this.headfile = in.readString();
            this.facefile = in.readString();
            this.birthday = in.readString();
            this.origin = in.readInt();
            this.classid = in.readInt();
            this.classname = in.readString();
            this.gradeid = in.readLong();
            this.gradename = in.readString();
            this.studentstatus = in.readInt();
        }

        public static final Creator<Student> CREATOR = new Creator<Student>() {
            @Override
            public Student createFromParcel(Parcel source) {
                return new Student(source);
            }

            @Override
            public Student[] newArray(int size) {
                return new Student[size];
            }
        };
    }


    /**
     * Two flags and a list of group name strings; unlike the other nested types, its Parcel
     * constructor is public.
     */
    public static class Receive implements Parcelable {

        private boolean onlymng;
        private boolean checkAll;
        /**
         * Written with writeStringList, so a null list is read back as null and an empty one as
         * empty.
         */
        private List<String> cocgroups;

        public Receive() {
        }

        public boolean isOnlymng() {
            return onlymng;
        }

        public void setOnlymng(boolean onlymng) {
            this.onlymng = onlymng;
        }

        public boolean isCheckAll() {
            return checkAll;
        }

        public void setCheckAll(boolean checkAll) {
            this.checkAll = checkAll;
        }

        public List<String> getCocgroups() {
            return cocgroups;
        }

        public void setCocgroups(List<String> cocgroups) {
            this.cocgroups = cocgroups;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.onlymng ? (byte) 1 : (byte) 0);
            dest.writeByte(this.checkAll ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.cocgroups);
        }

        /**
         * Reads the two flag bytes and then the string list in the order writeToParcel wrote them.
         */
        public Receive(Parcel in) {
            this.onlymng = in.readByte() != 0;
            this.checkAll = in.readByte() != 0;
            this.cocgroups = in.createStringArrayList();
        }

        public static final Creator<Receive> CREATOR = new Creator<Receive>() {
            @Override
            public Receive createFromParcel(Parcel source) {
                return new Receive(source);
            }

            @Override
            public Receive[] newArray(int size) {
                return new Receive[size];
            }
        };
    }

    /**
     * Three strings written and read in declaration order, url, title, typedesc; any of them may
     * be null, which writeString and readString carry through.
     */
    public static class ShareItem implements Parcelable {

        private String url;
        private String title;
        private String typedesc;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypedesc() {
            return typedesc;
        }

        public void setTypedesc(String typedesc) {
            this.typedesc = typedesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.typedesc);
        }

        public ShareItem() {
        }

        protected ShareItem(Parcel in) {
            this.url = in.readString();
            this.title = in.readString();
            this.typedesc = in.readString();
        }

        public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
            @Override
            public ShareItem createFromParcel(Parcel source) {
                return new ShareItem(source);
            }

            @Override
            public ShareItem[] newArray(int size) {
                return new ShareItem[size];
            }
        };
    }

    /**
     * Shares photoid, the two video names and a student list with Photo, but has picname in place
     * of filename and no isVideo flag; its parcel order is photoid, videoname, transvideoname,
     * picname, then the students.
     */
    public static class Video implements Parcelable {
        private long photoid;
        private String videoname;
        private String transvideoname;
        private String picname;
        private List<Student> studentList;

        public long getPhotoid() {
            return photoid;
        }

        public void setPhotoid(long photoid) {
            this.photoid = photoid;
        }

        public String getVideoname() {
            return videoname;
        }

        public void setVideoname(String videoname) {
            this.videoname = videoname;
        }

        public String getTransvideoname() {
            return transvideoname;
        }

        public void setTransvideoname(String transvideoname) {
            this.transvideoname = transvideoname;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public List<Student> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<Student> studentList) {
            this.studentList = studentList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.photoid);
            dest.writeString(this.videoname);
            dest.writeString(this.transvideoname);
            dest.writeString(this.picname);
            dest.writeTypedList(this.studentList);
        }

        public Video() {
        }

        /**
         * Reads in writeToParcel order; the student list uses the shared Student.CREATOR, so a
         * change to Student's layout affects Video, Photo and Topic parcels alike.
         */
        protected Video(Parcel in) {
            this.photoid = in.readLong();
            this.videoname = in.readString();
            this.transvideoname = in.readString();
            this.picname = in.readString();
            this.studentList = in.createTypedArrayList(Student.CREATOR);
        }

        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel source) {
                return new Video(source);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }

    /**
     * Declared after the nested classes but written between canaudit and albumUrl; their slot in
     * the parcel, not this position in the source, is what must stay fixed.
     */
    private int usedCnt;
    private int studentcnt;
    private int profilecnt;

    public int getUsedCnt() {
        return usedCnt;
    }

    public void setUsedCnt(int usedCnt) {
        this.usedCnt = usedCnt;
    }

    public int getStudentcnt() {
        return studentcnt;
    }

    public void setStudentcnt(int studentcnt) {
        this.studentcnt = studentcnt;
    }

    public int getProfilecnt() {
        return profilecnt;
    }

    public void setProfilecnt(int profilecnt) {
        this.profilecnt = profilecnt;
    }

    /**
     * Returns 0 since nothing written by writeToParcel, nested objects included, is a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
