/*
 * Holds search hits already grouped per business. The returned list is the stored one, or null.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SearchBusinessItem;

import java.util.List;

/**
 * Search results grouped by business.
 */
public class SearchBusiness {
    private List<SearchBusinessItem> businessList;

    public List<SearchBusinessItem> getBusinessList() {
        return businessList;
    }
}
