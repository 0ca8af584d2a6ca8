/*
 * Read-only description of the signed-in school: id, name, address, photo, student count, com
 * settings and the daily attendance window.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * The login school; attend times are minutes of the day.
 */
public class SchoolInfo {
    private long id;
    private String name;
    private String address;
    private String photo;
    private int studentcnt;
    private String comnum;
    private int combaudrate;
    /**
     * These are minutes since midnight, so 450 is 7:30 and 1050 is 17:30.
     */
    private int attendentertime;
    private int attendleavetime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStudentcnt() {
        return studentcnt;
    }

    public String getComnum() {
        return comnum;
    }

    public int getCombaudrate() {
        return combaudrate;
    }

    public int getAttendentertime() {
        return attendentertime;
    }

    public int getAttendleavetime() {
        return attendleavetime;
    }
}
