/*
 * Pairs a total count with a list of ChildInfo entries, each held as given by its accessors.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;

import java.util.List;

public class UserChildren {
    /**
     * totalcnt is independent of babys, and an unset list reads as null, not as an empty list.
     */
    private int totalcnt;
    private List<ChildInfo> babys;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<ChildInfo> getBabys() {
        return babys;
    }

    public void setBabys(List<ChildInfo> babys) {
        this.babys = babys;
    }
}
