/*
 * Holds an int total and a list of HomePageMenu entries; the total is set on its own and is not
 * taken from the list size.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.HomePageMenu;

import java.util.List;

public class HomePageMenuList {
    /**
     * totalcnt
     */
    private int totalcnt;
    /**
     * items
     */
    private List<HomePageMenu> items;

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public List<HomePageMenu> getItems() {
        return items;
    }

    public void setItems(List<HomePageMenu> items) {
        this.items = items;
    }
}
