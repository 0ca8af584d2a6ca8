/*
 * Holds one teaching plan: its id, the book (id, name, chapter id and text, photo and period), the
 * subject, remarks, an activity text and a start and end time. It is a plain holder with no
 * constructor, so longs default to 0 and strings to null until a setter runs.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class TeachPlan {
    private long teachplanid;
    private long bookid;
    private String bookname;
    /**
     * The chapter is kept both as a numeric id and as text in bookchapter; the two are set
     * separately and not cross-checked.
     */
    private long chapterid;
    private String bookchapter;
    /**
     * Stored as a string and returned unchanged; the class does not load or check it.
     */
    private String bookphoto;
    private String bookperiod;
    private String subjectname;
    private String remarks;
    private String activity;
    /**
     * Start and end are independent raw longs; nothing here requires starttime to come before
     * endtime.
     */
    private long starttime;
    private long endtime;

    public long getTeachplanid() {
        return teachplanid;
    }

    public void setTeachplanid(long teachplanid) {
        this.teachplanid = teachplanid;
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

    public long getChapterid() {
        return chapterid;
    }

    public void setChapterid(long chapterid) {
        this.chapterid = chapterid;
    }

    public String getBookchapter() {
        return bookchapter;
    }

    public void setBookchapter(String bookchapter) {
        this.bookchapter = bookchapter;
    }


    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
    }

    public String getBookperiod() {
        return bookperiod;
    }

    public void setBookperiod(String bookperiod) {
        this.bookperiod = bookperiod;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
}
