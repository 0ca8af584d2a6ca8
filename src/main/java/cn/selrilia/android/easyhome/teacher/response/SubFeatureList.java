/*
 * Pairs a total with a list of SubFeature items; unlike the other list holders here, the total is
 * a long, not an int, and it is not derived from the list.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SubFeature;

import java.util.List;

public class SubFeatureList {
    /**
     * totalcnt
     */
    private long totalcnt;
    /**
     * items
     */
    private List<SubFeature> items;

    public long getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(long totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<SubFeature> getItems() {
        return items;
    }

    public void setItems(List<SubFeature> items) {
        this.items = items;
    }
}
