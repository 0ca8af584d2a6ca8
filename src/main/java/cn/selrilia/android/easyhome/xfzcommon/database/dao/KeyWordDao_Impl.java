/*
 * Room implementation of KeyWordDao over the KeyWords table. Inserts use an insertion adapter.
 * Both deletes share __executeDelete, which binds one long. Every read binds its arguments to a
 * pooled query and goes through __queryList, which maps each row with
 * __entityCursorConverter_KeyWordItem. All reads order by id descending, so the last inserted row
 * comes first, and each write runs in its own transaction.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.KeyWordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeyWordDao_Impl implements KeyWordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyWordItem> __insertionAdapterOfKeyWordItem;

  private final SharedSQLiteStatement __preparedStmtOfGetUserKeyWordById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKeyWords;

  public KeyWordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, an item carrying an existing id overwrites that row, while a null id adds a
    // new row. The same text can therefore appear several times for one user.
    this.__insertionAdapterOfKeyWordItem = new EntityInsertionAdapter<KeyWordItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `KeyWords` (`id`,`userid`,`content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyWordItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getUserid());
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
    // SharedSQLiteStatement compiles this delete once and hands the same statement to later calls.
    // That is why __executeDelete must release it after each use.
    this.__preparedStmtOfGetUserKeyWordById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM KeyWords WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAllKeyWords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM KeyWords WHERE userid = ?";
      }
    };
  }

  @Override
  public void insertKeyWords(final KeyWordItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyWordItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void getUserKeyWordById(final long id) {
    // Removes at most one row, since id is the primary key. An unknown id deletes nothing and
    // raises no error.
    __executeDelete(__preparedStmtOfGetUserKeyWordById, id);
  }

  @Override
  public void deleteAllKeyWords(final long userid) {
    // Only this user's rows are removed. If user 7 owns 3 keywords and user 9 owns 2,
    // deleteAllKeyWords(7) leaves the 2 rows of user 9.
    __executeDelete(__preparedStmtOfDeleteAllKeyWords, userid);
  }

  /**
   * Binds the argument before the transaction starts. The shared statement is released in finally,
   * after endTransaction, so the next caller can reuse it even when the delete throws.
   */
  private void __executeDelete(final SharedSQLiteStatement shared, final long arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    _stmt.bindLong(1, arg);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  public List<KeyWordItem> loadAllKeyWords() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM KeyWords ORDER BY id DESC", 0);
    return __queryList(_statement);
  }

  @Override
  public List<KeyWordItem> getUserKeyWords(final long userid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM KeyWords WHERE userid = ? ORDER BY id DESC", 1);
    _statement.bindLong(1, userid);
    return __queryList(_statement);
  }

  @Override
  public List<KeyWordItem> getKeywordsByContentAndUser(final long userid, final String content) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM KeyWords WHERE userid = ? AND content = ? ORDER BY id DESC", 2);
    _statement.bindLong(1, userid);
    // A null content binds NULL, and content = NULL is never true in SQL. A null search therefore
    // returns an empty list even if rows with null content exist.
    if (content == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, content);
    }
    return __queryList(_statement);
  }

  @Override
  public KeyWordItem getLastKeyWord() {
    // Reuses the list path with LIMIT 1 and turns an empty result into null.
    final List<KeyWordItem> _list = __queryList(RoomSQLiteQuery.acquire("SELECT * FROM KeyWords ORDER BY id DESC LIMIT 1", 0));
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<KeyWordItem> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<KeyWordItem> _result = new ArrayList<KeyWordItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_KeyWordItem(_cursor));
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to Room's pool happen even if mapping throws.
      // This is why each read method hands a freshly acquired statement to this helper.
      _cursor.close();
      _statement.release();
    }
  }

  private KeyWordItem __entityCursorConverter_KeyWordItem(Cursor cursor) {
    final KeyWordItem _entity = new KeyWordItem();
    // getColumnIndex returns -1 for a column absent from the result. Such fields keep their
    // defaults instead of causing a failure.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserid = cursor.getColumnIndex("userid");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getLong(_cursorIndexOfId));
    }
    if (_cursorIndexOfUserid != -1) {
      _entity.setUserid(cursor.getLong(_cursorIndexOfUserid));
    }
    if (_cursorIndexOfContent != -1) {
      _entity.setContent(cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent));
    }
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
