/*
 * Pairs an int total with a list of Leave items; both are plain stored values, and items stays
 * null until setItems is called.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Leave;

import java.util.List;

public class LeaveList {
    /**
     * totalcnt
     */
    private int totalcnt;
    /**
     * items
     */
    private List<Leave> items;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<Leave> getItems() {
        return items;
    }

    public void setItems(List<Leave> items) {
        this.items = items;
    }
}
