/*
 * Holds one lesson plan: its own id and a teach-plan id, type, grade, chapter, author, subject and
 * contents, flower and comment counts, the current user's flower and fork flags, two timestamps
 * and a format string. It has no constructor or logic, so all fields start at 0, false or null,
 * and each setter overwrites one field without validation.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class LessonPlan {
    private long lessonplanid;
    /**
     * A separate long id stored as given; nothing in this class resolves it to another object.
     */
    private long teachplanid;
    private String lessonplantype;
    private String gradename;
    private String chapter;
    private String authorname;
    /**
     * The flower id and the hasmyflower flag are independent fields, and nothing here keeps them
     * in step when one changes.
     */
    private long myflowerid;
    private boolean hasmyflower;
    private boolean hasmyfork;
    /**
     * Counts are plain longs with no lower bound, so this class does not stop them going negative
     * if a caller decrements them.
     */
    private long flowerscnt;
    private long commentscnt;
    private String subject;
    private String contents;
    /**
     * Both times are raw longs with no conversion or ordering check between them.
     */
    private long updatetime;
    private long teachplantime;
    /**
     * Stored verbatim; this class does not interpret the format string.
     */
    private String format;

    public long getLessonplanid() {
        return lessonplanid;
    }

    public void setLessonplanid(long lessonplanid) {
        this.lessonplanid = lessonplanid;
    }

    public long getTeachplanid() {
        return teachplanid;
    }

    public void setTeachplanid(long teachplanid) {
        this.teachplanid = teachplanid;
    }

    public String getLessonplantype() {
        return lessonplantype;
    }

    public void setLessonplantype(String lessonplantype) {
        this.lessonplantype = lessonplantype;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public boolean isHasmyflower() {
        return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
        this.hasmyflower = hasmyflower;
    }

    /**
     * Uses the is-prefix, so the bean property name is hasmyfork.
     */
    public boolean isHasmyfork() {
        return hasmyfork;
    }

    public void setHasmyfork(boolean hasmyfork) {
        this.hasmyfork = hasmyfork;
    }

    public long getMyflowerid() {
        return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
        this.myflowerid = myflowerid;
    }

    public long getFlowerscnt() {
        return flowerscnt;
    }

    public void setFlowerscnt(long flowerscnt) {
        this.flowerscnt = flowerscnt;
    }

    public long getCommentscnt() {
        return commentscnt;
    }

    public void setCommentscnt(long commentscnt) {
        this.commentscnt = commentscnt;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public long getTeachplantime() {
        return teachplantime;
    }

    public void setTeachplantime(long teachplantime) {
        this.teachplantime = teachplantime;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
