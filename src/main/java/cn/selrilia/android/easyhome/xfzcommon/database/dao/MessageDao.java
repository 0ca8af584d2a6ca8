package cn.selrilia.android.easyhome.xfzcommon.database.dao;

/**
 * Access to received messages; no queries are used yet.
 */
public interface MessageDao {
}
