package cn.selrilia.android.easyhome.xfzcommon.database.dao;

/**
 * Access to the Baby table; no queries are used yet.
 */
public interface BabyDao {
}
