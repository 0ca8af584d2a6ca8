/*
 * Serializable bean for one courseware entry. It holds the entry's id, name, file and thumbnail,
 * plus the book id and book name, subject, chapter name and grade name that the entry belongs to.
 * It only stores values and contains no logic.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;

public class Courseware implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible. Changing it makes previously serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8460596361845346623L;
    private long coursewareid;
    private String warename;
    /**
     * warefile and thumbfile are plain strings; no path or URL form is checked.
     */
    private String warefile;
    private String thumbfile;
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
