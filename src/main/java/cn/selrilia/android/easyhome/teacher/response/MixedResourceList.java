/*
 * Wraps one list of PayloadResource entries; getList returns null if the list was never set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.PayloadResource;

import java.util.List;

/**
 * Web resources the app keeps a local copy of.
 */
public class MixedResourceList {
    private List<PayloadResource> list;

    public List<PayloadResource> getList() {
        return list;
    }
}
