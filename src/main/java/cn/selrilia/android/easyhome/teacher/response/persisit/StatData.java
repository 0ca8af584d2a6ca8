/*
 * One statistics record held as three strings: event id, data id and the data itself, all read
 * only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A statistics point as stored by the server.
 */
public class StatData {
    private String eventid;
    private String dataid;
    private String data;

    public String getEventid() {
        return eventid;
    }

    public String getDataid() {
        return dataid;
    }

    public String getData() {
        return data;
    }
}
