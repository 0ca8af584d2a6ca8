/*
 * Pairs an int totalcnt with a list of ParentInfo entries; both are plain stored values, with the
 * list null and the count 0 until set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.ParentInfo;

import java.util.List;

public class ParentList {
    /**
     * totalcnt
     */
    private int totalcnt;
    /**
     * parents
     */
    private List<ParentInfo> parents;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<ParentInfo> getParents() {
        return parents;
    }

    public void setParents(List<ParentInfo> parents) {
        this.parents = parents;
    }
}
