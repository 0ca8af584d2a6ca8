package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.AppVersionInfo;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of AppVersionInfoDao for the app_version_info table, whose columns are id
 * and h5Version. Writes go through a reusable insertion adapter inside a transaction. The read
 * runs one query, maps at most one row into an AppVersionInfo, and always closes the cursor and
 * returns the pooled statement.
 */
public final class AppVersionInfoDao_Impl implements AppVersionInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppVersionInfo> __insertionAdapterOfAppVersionInfo;

  public AppVersionInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO. With OR REPLACE, a row whose id already exists is overwritten, while a
    // null id makes SQLite assign a new one.
    this.__insertionAdapterOfAppVersionInfo = new EntityInsertionAdapter<AppVersionInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_version_info` (`id`,`h5Version`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppVersionInfo value) {
        // Null fields are bound as SQL NULL explicitly, because bindLong takes a primitive and
        // bindString rejects null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getH5Version() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getH5Version());
        }
      }
    };
  }

  @Override
  public void insertAppVersionInfo(final AppVersionInfo... infos) {
    __db.assertNotSuspendingTransaction();
    // One transaction wraps all the varargs rows. Inserting several either stores all of them or,
    // if one fails, none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppVersionInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppVersionInfo getLastAppVersionInfo() {
    // Highest id first with LIMIT 1. For ids 1, 2 and 3 this returns the row with id 3.
    final String _sql = "SELECT * FROM app_version_info ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfH5Version = CursorUtil.getColumnIndexOrThrow(_cursor, "h5Version");
      final AppVersionInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpH5Version;
        if (_cursor.isNull(_cursorIndexOfH5Version)) {
          _tmpH5Version = null;
        } else {
          _tmpH5Version = _cursor.getString(_cursorIndexOfH5Version);
        }
        // AppVersionInfo takes h5Version in its constructor, so the id is applied afterwards
        // through setId.
        _result = new AppVersionInfo(_tmpH5Version);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This finally block runs on every path, including when moveToFirst finds no row. The cursor
      // is always closed and the pooled query always released.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
