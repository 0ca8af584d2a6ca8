/*
 * Mutable holder for one lesson entry. It holds a teach plan id, the book's id and name, a chapter
 * id, the subjChapter, subjName, activityName and remarks texts, a start and an end time, and the
 * inteachbook flag. Every accessor reads or writes its field directly with no checks, so no rule
 * links the fields; for example, endTime may be set before startTime or be lower than it.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A lesson of the day as shown in the list.
 */
public class InfoCurrItem {
    /**
     * There is no constructor besides the default, so ids and times start at 0, text fields at
     * null and inteachbook at false until a setter runs.
     */
    private long teachplanId;
    private long bookId;
    private String bookName;
    private long chapterId;
    private String subjChapter;
    private String subjName;
    private String activityName;
    private String remarks;
    /**
     * Times are plain longs, and the class attaches no unit or time zone to them.
     */
    private long startTime;
    private long endTime;
    private boolean inteachbook;

    public long getTeachplanId() {
        return teachplanId;
    }

    public void setTeachplanId(long teachplanId) {
        this.teachplanId = teachplanId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getSubjChapter() {
        return subjChapter;
    }

    public void setSubjChapter(String subjChapter) {
        this.subjChapter = subjChapter;
    }

    public String getSubjName() {
        return subjName;
    }

    public void setSubjName(String subjName) {
        this.subjName = subjName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isInteachbook() {
        return inteachbook;
    }

    public void setInteachbook(boolean inteachbook) {
        this.inteachbook = inteachbook;
    }
}
