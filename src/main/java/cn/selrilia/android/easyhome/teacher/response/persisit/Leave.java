/*
 * A leave request as a list row. All fields are read-only except readed, which the client flips
 * locally once the row is opened so the list can redraw it.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A leave request in the list; readed is set once opened.
 */
public class Leave {
    private long id;
    private long studentid;
    private String name;
    private String headfile;
    private String clsname;
    /**
     * createtime, starttime and endtime are longs with no unit stated in this class.
     */
    private long createtime;
    private long starttime;
    private long endtime;
    /**
     * An int code whose values are not defined in this class; 0 when absent.
     */
    private int status;
    private boolean readed;

    public long getId() {
        return id;
    }

    public long getStudentid() {
        return studentid;
    }

    public String getName() {
        return name;
    }

    public String getHeadfile() {
        return headfile;
    }

    public String getClsname() {
        return clsname;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isReaded() {
        return readed;
    }

    /**
     * Changes only this object; nothing here sends the read state anywhere.
     */
    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
