/*
 * Holds an int totalcnt and a list of NoticeReader entries named users; setUsers keeps the given
 * reference, and the count is not derived from it.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.NoticeReader;

import java.util.List;

public class NoticeReaderList {
    /**
     * totalcnt
     */
    private int totalcnt;
    /**
     * users
     */
    private List<NoticeReader> users;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<NoticeReader> getUsers() {
        return users;
    }

    public void setUsers(List<NoticeReader> users) {
        this.users = users;
    }
}
