/*
 * Holds one week of a term for the grid as a plain mutable bean. Every field has a public setter
 * and a getter that returns the last value set, with Java defaults (null, 0) before any set.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A week of the term as shown in the grid.
 */
public class InfoWeekItem {
    private String title;
    private int weekorder;
    private int year;
    /**
     * A free-text range kept beside startTime and endTime. No method here derives one from the
     * other or checks that start precedes end.
     */
    private String duration;
    private long startTime;
    private long endTime;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeekorder() {
        return weekorder;
    }

    public void setWeekorder(int weekorder) {
        this.weekorder = weekorder;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
