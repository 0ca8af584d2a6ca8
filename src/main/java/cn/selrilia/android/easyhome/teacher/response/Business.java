/*
 * Returns one batch of searchable businesses with a separate totalCnt; nothing here ties that
 * count to the list's size.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.BusinessItem;

import java.util.List;

/**
 * The businesses that can be searched.
 */
public class Business {
    private int totalCnt;
    private List<BusinessItem> businessList;

    public int getTotalCnt() {
        return totalCnt;
    }

    public List<BusinessItem> getBusinessList() {
        return businessList;
    }
}
