/*
 * Bundles the home page's feature groups with one h5version string, kept as text with no
 * comparison logic here.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.BusinessGroup;

import java.util.List;

/**
 * Feature groups of the home page and the version of their web pages.
 */
public class BusinessGroupList {
    private String h5version;
    private List<BusinessGroup> groupList;

    public String getH5version() {
        return h5version;
    }

    public List<BusinessGroup> getGroupList() {
        return groupList;
    }
}
