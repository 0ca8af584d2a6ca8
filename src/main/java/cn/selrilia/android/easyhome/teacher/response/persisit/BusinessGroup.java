/*
 * A named group of home page features; the list is returned as stored and may be null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * A group of home page features.
 */
public class BusinessGroup {
    private String name;
    private List<Business> businessInfoList;

    public String getName() {
        return name;
    }

    public List<Business> getBusinessInfoList() {
        return businessInfoList;
    }
}
