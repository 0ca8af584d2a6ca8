/*
 * Implements the empty BabyDao. It only keeps the database handle and reports that no type
 * converters are needed.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class BabyDao_Impl implements BabyDao {
  private final RoomDatabase __db;

  public BabyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
