/*
 * Room database for six entity tables at schema version 1, reached through one shared instance.
 * getDatabaseInstance builds it on the first call under the class lock and returns that same
 * object afterwards. Room's generated subclass implements the abstract DAO getters. Queries may
 * run on the main thread. A version upgrade with no matching migration drops and recreates the
 * tables, so their rows are lost.
 */
package cn.selrilia.android.easyhome.xfzcommon.database;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.AppVersionInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.Baby;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.KeyWordItem;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.MixedResource;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.AppVersionInfoDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.BabyDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.KeyWordDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MessageDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.MixedResourceDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.NoticeMessageDao;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;

@Database(entities = {User.class, Baby.class, AppVersionInfo.class, MixedResource.class, NoticeMessage.class, KeyWordItem.class}, exportSchema = false, version = 1)
public abstract class XFZDataBase extends RoomDatabase {
    // The SQLite file name Room opens in the app's database directory.
    private static final String DATABASE_NAME = "xfz_db";
    private static XFZDataBase databaseInstance;

    // Moves a version 1 schema to version 2. It adds a NOT NULL sex column to users, defaulting to
    // 0 so existing rows stay valid, and creates a Books table if there is none.
    static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.i("xxaxx", "[MIGRATION_1_2]") ;
            database.execSQL("ALTER TABLE users  ADD COLUMN  sex INTEGER NOT NULL DEFAULT 0");
            database.execSQL("CREATE TABLE IF NOT EXISTS Books (bookName TEXT, studentId INTEGER, bookId PRIMARY KEY )") ;
        }
    };

    // Synchronized so that concurrent first calls cannot build two instances. Only the first
    // caller's context is used; contexts passed later are ignored.
    public static synchronized XFZDataBase getDatabaseInstance(Context context) {
        if (null == databaseInstance) {
            databaseInstance = Room.databaseBuilder(context, XFZDataBase.class, DATABASE_NAME)
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                            Log.i("xxaxx", "[Room.databaseBuilder -- onCreate]");
                        }

                        @Override
                        public void onOpen(@NonNull SupportSQLiteDatabase db) {
                            super.onOpen(db);
                            Log.i("xxaxx", "[Room.databaseBuilder -- onOpen]");
                        }
                    })
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return databaseInstance;
    }

    public abstract UserDao getUserDao();
    public abstract BabyDao getBabyDao();
    public abstract AppVersionInfoDao getAppVersionInfoDao();
    public abstract KeyWordDao getKeyWordDao();
    public abstract MixedResourceDao getMixedResourceDao();
    public abstract MessageDao getMessageDao();
    public abstract NoticeMessageDao getNoticeMessageDao();
}
