/*
 * Lists the user's own contact groups, with a totalCnt held separately from the items list and not
 * checked against it.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;

import java.util.List;

/**
 * The user's own contact groups.
 */
public class CustomGroupList {
    private int totalCnt;
    private List<CustomGroup> items;

    public int getTotalCnt() {
        return totalCnt;
    }

    public List<CustomGroup> getItems() {
        return items;
    }
}
