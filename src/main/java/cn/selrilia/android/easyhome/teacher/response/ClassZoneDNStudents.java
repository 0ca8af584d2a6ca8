/*
 * Holds a record count, class-zone picture and video totals, and a list of AlbumStudent entries,
 * the same element type the album student holder uses. The counts are plain ints set from outside,
 * never computed from the list here, so they read zero until set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.AlbumStudent;

import java.util.List;

public class ClassZoneDNStudents {
    /**
     * 总记录数
     */
    private int totalcnt;
    /**
     * 班级圈图片总数
     */
    private int piccnt;
    /**
     * 班级圈视频总数
     */
    private int videocnt;
    /**
     * 学生列表
     */
    private List<AlbumStudent> students;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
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

    public List<AlbumStudent> getStudents() {
        return students;
    }

    public void setStudents(List<AlbumStudent> students) {
        this.students = students;
    }
}
