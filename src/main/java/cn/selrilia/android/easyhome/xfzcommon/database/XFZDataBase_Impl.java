package cn.selrilia.android.easyhome.xfzcommon.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao_Impl;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.BabyDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.BabyDao_Impl;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.AppVersionInfoDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.AppVersionInfoDao_Impl;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.KeyWordDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.KeyWordDao_Impl;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MixedResourceDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MixedResourceDao_Impl;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MessageDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MessageDao_Impl;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.NoticeMessageDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.NoticeMessageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of XFZDataBase on room-runtime 2.3.0, written by hand: the tables come from the
 * TABLES list below. Room.databaseBuilder finds it through its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class XFZDataBase_Impl extends XFZDataBase {
  private static final String IDENTITY_HASH = "21829922463b5075c6d66838bc79db9b";

  /**
   * Each table: its name, then its columns in entity field order. "id" is the auto-generated
   * primary key, "T" marks a nullable TEXT column, "N" an INTEGER NOT NULL column.
   */
  private static final String[][] TABLES = {
      {"users", "id", "userId N", "userucid T", "userAccount T", "userGender T", "userMobile T",
          "userLogoURL T", "userDispName T", "userRealName T", "userNickName T", "userToken T",
          "userWFToken T", "userType T", "active N", "firstTime N", "credits N", "expireTime N",
          "lastLogonDate N", "lastGroupId N", "lastSchoolId N", "userSchoolName T",
          "isGroupSchool N", "groupSchoolId N", "schoolAddress T", "schoolLogoUrl T",
          "studentCount N", "comNum T", "comBaudRate N", "siteUrl T", "announceUrl T", "signFile T",
          "pyshName T", "roleName T", "yywConfigId N", "lastBabyId N", "lastStudentId N",
          "babyName T", "lastBabyGradeId N", "lastBabyGradeName T", "lastBabyClassId N",
          "lastBabyClassName T", "relation T", "isMain N"},
      {"Baby", "id"},
      {"app_version_info", "id", "h5Version T"},
      {"MixedResources", "id", "resid N", "created N", "alias T", "hash T", "filekey T", "type T",
          "uri T", "modified N", "version N", "size N", "realUrl T", "localFileName T", "mimeType T"},
      {"NoticeMessages", "id", "pi T", "oi N", "ot N", "op N", "pt N", "disp N", "head T", "msg T",
          "noticetype N", "state N", "presentid N", "format T", "schoolid N", "title T", "weburl T"},
      {"KeyWords", "id", "userid N", "content T"}};

  private volatile UserDao _userDao;
  private volatile BabyDao _babyDao;
  private volatile AppVersionInfoDao _appVersionInfoDao;
  private volatile KeyWordDao _keyWordDao;
  private volatile MixedResourceDao _mixedResourceDao;
  private volatile MessageDao _messageDao;
  private volatile NoticeMessageDao _noticeMessageDao;

  private static String createSql(String[] table) {
    StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
    for (int i = 1; i < table.length; i++) {
      String[] col = table[i].split(" ");
      if (i > 1) sb.append(", ");
      sb.append('`').append(col[0]).append("` ");
      sb.append(col.length == 1 ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "T".equals(col[1]) ? "TEXT" : "INTEGER NOT NULL");
    }
    return sb.append(')').toString();
  }

  private static TableInfo tableInfo(String[] table) {
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(table.length - 1);
    for (int i = 1; i < table.length; i++) {
      String[] col = table[i].split(" ");
      boolean pk = col.length == 1;
      boolean text = !pk && "T".equals(col[1]);
      _columns.put(col[0], new TableInfo.Column(col[0], text ? "TEXT" : "INTEGER", !pk && !text, pk ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
    }
    return new TableInfo(table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL(createSql(table));
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          final TableInfo _info = tableInfo(table);
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          if (! _info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + ".\n Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    final String[] _tableNames = new String[TABLES.length];
    for (int i = 0; i < TABLES.length; i++) {
      _tableNames[i] = TABLES[i][0];
    }
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BabyDao.class, BabyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppVersionInfoDao.class, AppVersionInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyWordDao.class, KeyWordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MixedResourceDao.class, MixedResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoticeMessageDao.class, NoticeMessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public BabyDao getBabyDao() {
    if (_babyDao != null) {
      return _babyDao;
    } else {
      synchronized(this) {
        if(_babyDao == null) {
          _babyDao = new BabyDao_Impl(this);
        }
        return _babyDao;
      }
    }
  }

  @Override
  public AppVersionInfoDao getAppVersionInfoDao() {
    if (_appVersionInfoDao != null) {
      return _appVersionInfoDao;
    } else {
      synchronized(this) {
        if(_appVersionInfoDao == null) {
          _appVersionInfoDao = new AppVersionInfoDao_Impl(this);
        }
        return _appVersionInfoDao;
      }
    }
  }

  @Override
  public KeyWordDao getKeyWordDao() {
    if (_keyWordDao != null) {
      return _keyWordDao;
    } else {
      synchronized(this) {
        if(_keyWordDao == null) {
          _keyWordDao = new KeyWordDao_Impl(this);
        }
        return _keyWordDao;
      }
    }
  }

  @Override
  public MixedResourceDao getMixedResourceDao() {
    if (_mixedResourceDao != null) {
      return _mixedResourceDao;
    } else {
      synchronized(this) {
        if(_mixedResourceDao == null) {
          _mixedResourceDao = new MixedResourceDao_Impl(this);
        }
        return _mixedResourceDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public NoticeMessageDao getNoticeMessageDao() {
    if (_noticeMessageDao != null) {
      return _noticeMessageDao;
    } else {
      synchronized(this) {
        if(_noticeMessageDao == null) {
          _noticeMessageDao = new NoticeMessageDao_Impl(this);
        }
        return _noticeMessageDao;
      }
    }
  }
}
