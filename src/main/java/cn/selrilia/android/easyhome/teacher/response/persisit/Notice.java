/*
 * Holds one notice as plain mutable state: scalar fields for its sender, timing, content and
 * counts, lists of attached photo, courseware, file and video records, and a read flag and read
 * time. Every accessor reads or writes its field directly, with no validation, conversion or
 * copying. Callers can therefore fill an instance field by field in any order and read back
 * exactly what was set. The nested CourseWare type is filled the same way and is the element type
 * of the coursewares list. Unset fields keep Java defaults: zero for longs, false for booleans and
 * null for strings and lists.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import cn.selrilia.android.easyhome.teacher.response.EnclosureResult;

import java.util.List;

/**
 * Unlike Parent, PreParent and PreTeacher in this package, this type does not implement
 * Serializable, so it cannot go through Java object serialization as it stands.
 */
public class Notice{
    private long noticeid;
    private String title;
    private String noticetype;
    private long senderuserid;
    private String senderdisplayname;
    private long createtime;
    private String contents;
    /**
     * recvusercnt, unreadusercnt and readusercnt are three independent longs. Nothing here derives
     * one from another or checks that read plus unread equals received, so a caller changing one
     * must set the others itself if they are meant to agree.
     */
    private long recvusercnt;
    private long unreadusercnt;
    private String format;
    private String readertype;
    private long readusercnt;
    /**
     * isallow is exposed through isIsallow and setIsallow; under JavaBeans naming, that pair forms
     * a property called isallow, the same as the field name.
     */
    private boolean isallow;
    private long recvgroupid;
    private String recvgroupname;
    private String noticescopes;
    /**
     * The four attachment lists start as null, not empty, so code that iterates them must
     * null-check first. Each getter returns the stored list itself, so adding to or clearing a
     * returned list changes this notice.
     */
    private List<PhotoResult> photos;
    private List<CourseWare> coursewares;
    private List<EnclosureResult> files;
    private List<VideoResult> videos;

    /**
     * isread and readtime are set independently: setting isread to true does not stamp readtime,
     * and readtime stays 0 until setReadtime is called.
     */
    private boolean isread;
    private long readtime;

    public long getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(long noticeid) {
        this.noticeid = noticeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public long getSenderuserid() {
        return senderuserid;
    }

    public void setSenderuserid(long senderuserid) {
        this.senderuserid = senderuserid;
    }

    public String getSenderdisplayname() {
        return senderdisplayname;
    }

    public void setSenderdisplayname(String senderdisplayname) {
        this.senderdisplayname = senderdisplayname;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public long getRecvusercnt() {
        return recvusercnt;
    }

    public void setRecvusercnt(long recvusercnt) {
        this.recvusercnt = recvusercnt;
    }

    public long getUnreadusercnt() {
        return unreadusercnt;
    }

    public void setUnreadusercnt(long unreadusercnt) {
        this.unreadusercnt = unreadusercnt;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    public String getReadertype() {
        return readertype;
    }

    public void setReadertype(String readertype) {
        this.readertype = readertype;
    }

    public long getReadusercnt() {
        return readusercnt;
    }

    public void setReadusercnt(long readusercnt) {
        this.readusercnt = readusercnt;
    }

    public boolean isIsallow() {
        return isallow;
    }

    public void setIsallow(boolean isallow) {
        this.isallow = isallow;
    }

    public long getRecvgroupid() {
        return recvgroupid;
    }

    public void setRecvgroupid(long recvgroupid) {
        this.recvgroupid = recvgroupid;
    }

    public String getRecvgroupname() {
        return recvgroupname;
    }

    public void setRecvgroupname(String recvgroupname) {
        this.recvgroupname = recvgroupname;
    }

    public String getNoticescopes() {
        return noticescopes;
    }

    public void setNoticescopes(String noticescopes) {
        this.noticescopes = noticescopes;
    }

    public List<PhotoResult> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoResult> photos) {
        this.photos = photos;
    }

    public List<CourseWare> getCoursewares() {
        return coursewares;
    }

    public void setCoursewares(List<CourseWare> coursewares) {
        this.coursewares = coursewares;
    }

    public List<VideoResult> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoResult> videos) {
        this.videos = videos;
    }

    public List<EnclosureResult> getFiles() {
        return files;
    }

    public void setFiles(List<EnclosureResult> files) {
        this.files = files;
    }

    /**
     * As with isIsallow, this accessor pair yields a bean property named isread, matching the
     * field.
     */
    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public long getReadtime() {
        return readtime;
    }

    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }

    /**
     * Declared static, so instances can be created without an enclosing Notice, which reflective
     * mappers need when they build list elements on their own. Its fields use the same direct get
     * and set pattern as the outer class.
     */
    public static class CourseWare{
        private long coursewareid;
        private String warename;
        private String warefile;
        private String thumbfile;
        /**
         * bookid and bookname are stored separately, and the class never looks one up from the
         * other, so keeping them consistent is up to whoever sets them.
         */
        private long bookid;
        private String bookname;
        private String subject;
        private String chaptername;
        private String gradename;

        public long getCoursewareid() {
            return coursewareid;
        }

        public void setCoursewareid(long coursewareid) {
            this.coursewareid = coursewareid;
        }

        public String getWarename() {
            return warename;
        }

        public void setWarename(String warename) {
            this.warename = warename;
        }

        public String getWarefile() {
            return warefile;
        }

        public void setWarefile(String warefile) {
            this.warefile = warefile;
        }

        public String getThumbfile() {
            return thumbfile;
        }

        public void setThumbfile(String thumbfile) {
            this.thumbfile = thumbfile;
        }

        public long getBookid() {
            return bookid;
        }

        public void setBookid(long bookid) {
            this.bookid = bookid;
        }

        public String getBookname() {
            return bookname;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getChaptername() {
            return chaptername;
        }

        public void setChaptername(String chaptername) {
            this.chaptername = chaptername;
        }

        public String getGradename() {
            return gradename;
        }

        public void setGradename(String gradename) {
            this.gradename = gradename;
        }
    }



}
