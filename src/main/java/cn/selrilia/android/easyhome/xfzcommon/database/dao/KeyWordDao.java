/*
 * Declares the search-history operations: insert, list all or per user, find by user and text,
 * fetch the newest, delete one row by id, and clear one user's rows. Here, newest means highest
 * id.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.KeyWordItem;

import java.util.List;

/**
 * Search history per user. Lists come newest first.
 */
public interface KeyWordDao {

    void insertKeyWords(KeyWordItem... items);

    List<KeyWordItem> loadAllKeyWords();

    List<KeyWordItem> getUserKeyWords(long userid);

    List<KeyWordItem> getKeywordsByContentAndUser(long userid, String content);

    /**
     * The most recently inserted keyword, or null.
     */
    KeyWordItem getLastKeyWord();

    /**
     * Deletes the keyword with this id.
     */
    void getUserKeyWordById(long id);

    void deleteAllKeyWords(long userid);
}
