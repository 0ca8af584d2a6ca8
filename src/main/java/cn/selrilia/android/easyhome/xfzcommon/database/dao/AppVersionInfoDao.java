/*
 * Declares the two operations on the app_version_info table: adding rows and reading back the
 * newest one. AppVersionInfoDao_Impl supplies the SQL for both.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.AppVersionInfo;

/**
 * Versions of the web (H5) package seen by the app; the last inserted row is the current one.
 */
public interface AppVersionInfoDao {

    void insertAppVersionInfo(AppVersionInfo... infos);

    /**
     * The row with the highest id, or null when the table is empty.
     */
    AppVersionInfo getLastAppVersionInfo();
}
