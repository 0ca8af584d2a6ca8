/*
 * Declares the storage calls for MixedResource rows: add, remove by uri, list all and fetch one.
 * Because several rows may share a uri, the fetch picks one of them by resid.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.MixedResource;

import java.util.List;

/**
 * Downloaded hybrid resources, looked up and deleted by uri.
 */
public interface MixedResourceDao {

    void insertMixedResource(MixedResource... mixedResources);

    void deleteMixedResource(String uri);

    List<MixedResource> loadAllMixedResources();

    /**
     * The newest row (highest resid) with this uri, or null.
     */
    MixedResource getMixedResource(String uri);
}
