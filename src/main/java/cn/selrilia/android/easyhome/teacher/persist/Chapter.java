/*
 * Mutable bean for one chapter: its id, its name, and two long counters, lessonplanscnt and
 * coursewarescnt.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class Chapter {
    private long chapterid;
    private String chaptername;
    /**
     * Both counters are long and stay 0 when they are never set; no link to any actual list of
     * items is kept here.
     */
    private long lessonplanscnt;
    private long coursewarescnt;

    public long getChapterid() {
        return chapterid;
    }

    public void setChapterid(long chapterid) {
        this.chapterid = chapterid;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public long getLessonplanscnt() {
        return lessonplanscnt;
    }

    public void setLessonplanscnt(long lessonplanscnt) {
        this.lessonplanscnt = lessonplanscnt;
    }

    public long getCoursewarescnt() {
        return coursewarescnt;
    }

    public void setCoursewarescnt(long coursewarescnt) {
        this.coursewarescnt = coursewarescnt;
    }
}
