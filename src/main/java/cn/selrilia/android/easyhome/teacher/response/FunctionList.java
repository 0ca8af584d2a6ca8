/*
 * Holds a boolean flag, an int total and a list of FunctionInfo items behind plain getters and
 * setters. The total is stored on its own and is never derived from the list.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.FunctionInfo;

import java.util.List;

public class FunctionList {
    /**
     * hasPer
     */
    private boolean hasPer;
    /**
     * totalCnt
     */
    private int totalCnt;
    /**
     * items
     */
    private List<FunctionInfo> items;

    public boolean isHasPer() {
        return hasPer;
    }

    public void setHasPer(boolean hasPer) {
        this.hasPer = hasPer;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    /**
     * Returns the stored reference itself, null until set, so changes made to it show through this
     * holder.
     */
    public List<FunctionInfo> getItems() {
        return items;
    }

    public void setItems(List<FunctionInfo> items) {
        this.items = items;
    }
}
