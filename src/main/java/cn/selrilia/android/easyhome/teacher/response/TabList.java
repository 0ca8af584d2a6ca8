/*
 * Holds a count and a list of TabBar entries, each read and written through plain accessors.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.TabBar;

import java.util.List;

/**
 * Tab列表数据.
 */
public class TabList {

    /**
     * Package access lets same-package code bypass the accessors, and totalCnt is never checked
     * against the list's size.
     */
    int totalCnt;
    List<TabBar> list;

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<TabBar> getList() {
        return list;
    }

    public void setList(List<TabBar> list) {
        this.list = list;
    }

}
