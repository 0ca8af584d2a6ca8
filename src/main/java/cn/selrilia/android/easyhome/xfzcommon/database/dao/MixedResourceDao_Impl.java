/*
 * Stores and reads MixedResource rows in the MixedResources table of a Room database. It supports
 * upserts, deletion by uri, loading every row, and fetching the newest row for a uri. The
 * constructor builds two statement objects once and every write reuses them: an insertion adapter
 * whose bind step maps each entity onto fourteen placeholders, and a shared delete statement. Each
 * write runs inside its own transaction. Reads build a pooled query, open a cursor and look every
 * column up by name once, then copy rows field by field into new entities, closing the cursor and
 * releasing the query in finally blocks.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.MixedResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MixedResourceDao_Impl implements MixedResourceDao {
  /**
   * Database that owns the connection and transactions; every statement and query in this class
   * runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; its SQL column list and its bind positions must stay
   * in the same order.
   */
  private final EntityInsertionAdapter<MixedResource> __insertionAdapterOfMixedResource;

  /**
   * acquire hands out this cached compiled DELETE for a call, and release returns it so the next
   * delete can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMixedResource;

  public MixedResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMixedResource = new EntityInsertionAdapter<MixedResource>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a stored one on a unique or primary key
        // constraint overwrite it instead of failing. The fourteen placeholders are filled in this
        // column order by bind below.
        return "INSERT OR REPLACE INTO `MixedResources` (`id`,`resid`,`created`,`alias`,`hash`,`filekey`,`type`,`uri`,`modified`,`version`,`size`,`realUrl`,`localFileName`,`mimeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MixedResource value) {
        // The id is boxed, so an entity with no id yet binds SQL NULL instead of failing when
        // unboxed for bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // resid, created, modified, version and size come from primitive getters, so they are
        // bound without a null check.
        stmt.bindLong(2, value.getResid());
        stmt.bindLong(3, value.getCreated());
        // Each nullable string is stored as NULL when absent rather than being passed to
        // bindString.
        if (value.getAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlias());
        }
        if (value.getHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHash());
        }
        if (value.getFilekey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilekey());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUri());
        }
        stmt.bindLong(9, value.getModified());
        stmt.bindLong(10, value.getVersion());
        stmt.bindLong(11, value.getSize());
        if (value.getRealUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRealUrl());
        }
        if (value.getLocalFileName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalFileName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMimeType());
        }
      }
    };
    // Parameterised delete whose single placeholder receives the uri on each call.
    this.__preparedStmtOfDeleteMixedResource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MixedResources WHERE uri=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces every given entity in one transaction. Either all rows land, or, if any
   * bind or insert throws, endTransaction rolls the whole batch back. An empty array just opens
   * and commits an empty transaction.
   */
  @Override
  public void insertMixedResource(final MixedResource... mixedResources) {
    // Room guard run before touching the database, so this blocking call is rejected while a
    // suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMixedResource.insert(mixedResources);
      // Reached only when insert returns normally; without this mark, endTransaction would roll
      // the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, and commits only if the transaction was marked
      // successful above.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose uri equals the argument. A null uri binds NULL, and since uri=NULL is
   * never true in SQL, nothing is deleted in that case.
   */
  @Override
  public void deleteMixedResource(final String uri) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and handed back in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMixedResource.acquire();
    if (uri == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uri);
    }
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is not passed on to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back to the shared slot even when the
      // delete throws.
      __preparedStmtOfDeleteMixedResource.release(_stmt);
    }
  }

  /**
   * Returns every row in a new list; an empty table yields an empty list, never null. With no
   * ORDER BY in the query, rows come back in whatever order SQLite scans them.
   */
  @Override
  public List<MixedResource> loadAllMixedResources() {
    // Each column is aliased to its own name, so the name lookups below find it.
    final String _sql = "SELECT `MixedResources`.`id` AS `id`, `MixedResources`.`resid` AS `resid`, `MixedResources`.`created` AS `created`, `MixedResources`.`alias` AS `alias`, `MixedResources`.`hash` AS `hash`, `MixedResources`.`filekey` AS `filekey`, `MixedResources`.`type` AS `type`, `MixedResources`.`uri` AS `uri`, `MixedResources`.`modified` AS `modified`, `MixedResources`.`version` AS `version`, `MixedResources`.`size` AS `size`, `MixedResources`.`realUrl` AS `realUrl`, `MixedResources`.`localFileName` AS `localFileName`, `MixedResources`.`mimeType` AS `mimeType` FROM MixedResources";
    // Pooled query with zero arguments, released in the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor without copying it and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once by name before the loop, so a missing column throws here before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResid = CursorUtil.getColumnIndexOrThrow(_cursor, "resid");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFilekey = CursorUtil.getColumnIndexOrThrow(_cursor, "filekey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "realUrl");
      final int _cursorIndexOfLocalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      // The cursor's row count sizes the list up front; for example, 12 rows give a capacity of
      // 12, so the list never grows while filling.
      final List<MixedResource> _result = new ArrayList<MixedResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MixedResource _item;
        _item = new MixedResource();
        final Long _tmpId;
        // id is the only numeric column checked for NULL, so a stored NULL stays null instead of
        // becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpResid;
        // Primitive columns are read without a null check because the entity holds them as long or
        // int.
        _tmpResid = _cursor.getLong(_cursorIndexOfResid);
        _item.setResid(_tmpResid);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        _item.setCreated(_tmpCreated);
        final String _tmpAlias;
        // String columns map a stored NULL to null explicitly rather than relying on getString.
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _item.setAlias(_tmpAlias);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _item.setHash(_tmpHash);
        final String _tmpFilekey;
        if (_cursor.isNull(_cursorIndexOfFilekey)) {
          _tmpFilekey = null;
        } else {
          _tmpFilekey = _cursor.getString(_cursorIndexOfFilekey);
        }
        _item.setFilekey(_tmpFilekey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _item.setUri(_tmpUri);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        _item.setModified(_tmpModified);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpRealUrl;
        if (_cursor.isNull(_cursorIndexOfRealUrl)) {
          _tmpRealUrl = null;
        } else {
          _tmpRealUrl = _cursor.getString(_cursorIndexOfRealUrl);
        }
        _item.setRealUrl(_tmpRealUrl);
        final String _tmpLocalFileName;
        if (_cursor.isNull(_cursorIndexOfLocalFileName)) {
          _tmpLocalFileName = null;
        } else {
          _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName);
        }
        _item.setLocalFileName(_tmpLocalFileName);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _item.setMimeType(_tmpMimeType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or read throws, so the cursor is always closed and the pooled
      // query returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest resid among those matching uri, or null when none match. For
   * example, rows for one uri with resid 4, 9 and 7 sort to 9, 7, 4, and LIMIT 1 keeps 9. A null
   * uri binds NULL, which matches no row, so the result is null.
   */
  @Override
  public MixedResource getMixedResource(final String uri) {
    // SELECT * relies on the name lookups below rather than on column positions, so the table's
    // column order does not matter here.
    final String _sql = "SELECT * FROM MixedResources WHERE uri=? ORDER BY resid DESC LIMIT 1";
    // One argument slot, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResid = CursorUtil.getColumnIndexOrThrow(_cursor, "resid");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFilekey = CursorUtil.getColumnIndexOrThrow(_cursor, "filekey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "realUrl");
      final int _cursorIndexOfLocalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final MixedResource _result;
      // moveToFirst is false on an empty result, which takes the null branch. LIMIT 1 guarantees
      // at most one row to copy.
      if(_cursor.moveToFirst()) {
        _result = new MixedResource();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpResid;
        _tmpResid = _cursor.getLong(_cursorIndexOfResid);
        _result.setResid(_tmpResid);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        _result.setCreated(_tmpCreated);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result.setAlias(_tmpAlias);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _result.setHash(_tmpHash);
        final String _tmpFilekey;
        if (_cursor.isNull(_cursorIndexOfFilekey)) {
          _tmpFilekey = null;
        } else {
          _tmpFilekey = _cursor.getString(_cursorIndexOfFilekey);
        }
        _result.setFilekey(_tmpFilekey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _result.setUri(_tmpUri);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        _result.setModified(_tmpModified);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpRealUrl;
        if (_cursor.isNull(_cursorIndexOfRealUrl)) {
          _tmpRealUrl = null;
        } else {
          _tmpRealUrl = _cursor.getString(_cursorIndexOfRealUrl);
        }
        _result.setRealUrl(_tmpRealUrl);
        final String _tmpLocalFileName;
        if (_cursor.isNull(_cursorIndexOfLocalFileName)) {
          _tmpLocalFileName = null;
        } else {
          _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName);
        }
        _result.setLocalFileName(_tmpLocalFileName);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _result.setMimeType(_tmpMimeType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every field binds and reads as a plain long, int or string, so
   * no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
