/*
 * Stores and loads User rows in the Users table through a Room database. The constructor builds
 * five reusable statement helpers on one RoomDatabase: two inserts that differ only in their
 * conflict rule, a delete and a full update that both match on id, and a delete of every row. Each
 * write method first checks that no suspending transaction is active, then runs its statements
 * inside one transaction. It marks success only after every statement has run and ends the
 * transaction in finally, so an exception rolls back the whole batch. Two read methods select the
 * same 43 columns, copy each row field by field into a new User, and close the cursor and release
 * the query in finally.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UserDao. It holds one database reference and five statement helpers, all created in
 * the constructor and reused by every call, so building the helpers happens once per instance and
 * no method creates a new adapter.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * The single database that every transaction, helper statement and query in this class runs
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertUsers. Under INSERT OR REPLACE, SQLite deletes any existing row that
   * clashes with the new one on a uniqueness constraint and then inserts, so the call overwrites
   * instead of failing.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Used only by insertBothUsers. Under INSERT OR ABORT, a constraint clash throws, which stops
   * the enclosing transaction before it is marked successful, so earlier inserts in the same call
   * are rolled back too.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  /**
   * Used by deleteUsers. It binds only the id, so two User objects with the same id delete the
   * same row, whatever their other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Used by updateUsers. It rewrites all 43 columns of the row whose id matches, so fields left at
   * defaults on the passed User overwrite stored values.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Parameterless delete of every row, used by deleteAllUsers. Each acquire must be paired with a
   * release so the shared compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  /**
   * Only wires the helpers to the given database. No SQL runs here; each helper supplies its SQL
   * through createQuery when a statement is needed.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind body below must list the entity's fields in exactly the order of the column list in
    // createQuery, because parameters are matched by position and not by name.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Positions run from 1 for id to 43 for isMain. Adding a column means one more name, one
        // more placeholder and one more bind call at the matching index, here, in the ABORT
        // adapter, in the update adapter and in both SELECT lists.
        return "INSERT OR REPLACE INTO `Users` (`id`,`userId`,`userucid`,`userAccount`,`userGender`,`userMobile`,`userLogoURL`,`userDispName`,`userRealName`,`userNickName`,`userToken`,`userWFToken`,`userType`,`active`,`firstTime`,`credits`,`expireTime`,`lastLogonDate`,`lastGroupId`,`lastSchoolId`,`userSchoolName`,`isGroupSchool`,`groupSchoolId`,`schoolAddress`,`schoolLogoUrl`,`studentCount`,`comNum`,`comBaudRate`,`siteUrl`,`announceUrl`,`signFile`,`pyshName`,`roleName`,`yywConfigId`,`lastBabyId`,`lastStudentId`,`babyName`,`lastBabyGradeId`,`lastBabyGradeName`,`lastBabyClassId`,`lastBabyClassName`,`relation`,`isMain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // id is the only numeric field that is checked for null. A missing id is stored as SQL
        // NULL rather than unboxed, which would throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Numeric and flag columns other than id are bound with bindLong and no null check, so
        // this adapter never writes NULL into them.
        stmt.bindLong(2, value.getUserId());
        // Every String column follows this pattern: null becomes bindNull, anything else goes
        // through bindString, so bindString is never given null.
        if (value.getUserucid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserucid());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAccount());
        }
        if (value.getUserGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserGender());
        }
        if (value.getUserMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserMobile());
        }
        if (value.getUserLogoURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserLogoURL());
        }
        if (value.getUserDispName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserDispName());
        }
        if (value.getUserRealName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserRealName());
        }
        if (value.getUserNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserNickName());
        }
        if (value.getUserToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserToken());
        }
        if (value.getUserWFToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserWFToken());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserType());
        }
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0. The readers turn them back
        // with != 0, so true is stored as 1 and loaded as true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFirstTime() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // credits is read back with getInt, as are studentCount and comBaudRate, so these three
        // columns round-trip only within int range even though bindLong accepts a long.
        stmt.bindLong(16, value.getCredits());
        stmt.bindLong(17, value.getExpireTime());
        stmt.bindLong(18, value.getLastLogonDate());
        stmt.bindLong(19, value.getLastGroupId());
        stmt.bindLong(20, value.getLastSchoolId());
        if (value.getUserSchoolName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserSchoolName());
        }
        final int _tmp_2;
        // Stored under the column isGroupSchool. The readers restore it through setGroupSchool, so
        // the column name and the setter name differ.
        _tmp_2 = value.isGroupSchool() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        stmt.bindLong(23, value.getGroupSchoolId());
        if (value.getSchoolAddress() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSchoolAddress());
        }
        if (value.getSchoolLogoUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSchoolLogoUrl());
        }
        stmt.bindLong(26, value.getStudentCount());
        // comNum is bound as text, while comBaudRate at position 28 is bound as an integer. The
        // readers use getString and getInt for them in the same way.
        if (value.getComNum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getComNum());
        }
        stmt.bindLong(28, value.getComBaudRate());
        if (value.getSiteUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSiteUrl());
        }
        if (value.getAnnounceUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAnnounceUrl());
        }
        if (value.getSignFile() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignFile());
        }
        if (value.getPyshName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPyshName());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRoleName());
        }
        // Positions 34 to 36 are plain longs, read back with getLong, so any long value
        // round-trips unchanged.
        stmt.bindLong(34, value.getYywConfigId());
        stmt.bindLong(35, value.getLastBabyId());
        stmt.bindLong(36, value.getLastStudentId());
        if (value.getBabyName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBabyName());
        }
        stmt.bindLong(38, value.getLastBabyGradeId());
        if (value.getLastBabyGradeName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLastBabyGradeName());
        }
        stmt.bindLong(40, value.getLastBabyClassId());
        if (value.getLastBabyClassName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getLastBabyClassName());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRelation());
        }
        final int _tmp_3;
        // isMain fills the last of the 43 placeholders, so no parameter in the statement stays
        // unbound.
        _tmp_3 = value.isMain() ? 1 : 0;
        stmt.bindLong(43, _tmp_3);
      }
    };
    // Same column list and same bind body as the REPLACE adapter; only the conflict clause in
    // createQuery differs. Any change to the field-to-position mapping has to be made in both.
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the current statement on a constraint clash and raises an exception
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `Users` (`id`,`userId`,`userucid`,`userAccount`,`userGender`,`userMobile`,`userLogoURL`,`userDispName`,`userRealName`,`userNickName`,`userToken`,`userWFToken`,`userType`,`active`,`firstTime`,`credits`,`expireTime`,`lastLogonDate`,`lastGroupId`,`lastSchoolId`,`userSchoolName`,`isGroupSchool`,`groupSchoolId`,`schoolAddress`,`schoolLogoUrl`,`studentCount`,`comNum`,`comBaudRate`,`siteUrl`,`announceUrl`,`signFile`,`pyshName`,`roleName`,`yywConfigId`,`lastBabyId`,`lastStudentId`,`babyName`,`lastBabyGradeId`,`lastBabyGradeName`,`lastBabyClassId`,`lastBabyClassName`,`relation`,`isMain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Same null handling for id as in the REPLACE adapter: a missing id becomes SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getUserId());
        if (value.getUserucid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserucid());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAccount());
        }
        if (value.getUserGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserGender());
        }
        if (value.getUserMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserMobile());
        }
        if (value.getUserLogoURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserLogoURL());
        }
        if (value.getUserDispName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserDispName());
        }
        if (value.getUserRealName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserRealName());
        }
        if (value.getUserNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserNickName());
        }
        if (value.getUserToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserToken());
        }
        if (value.getUserWFToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserWFToken());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserType());
        }
        // Flags again become 1 or 0, at the same positions 14 and 15 as in the REPLACE adapter.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFirstTime() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.getCredits());
        stmt.bindLong(17, value.getExpireTime());
        stmt.bindLong(18, value.getLastLogonDate());
        stmt.bindLong(19, value.getLastGroupId());
        stmt.bindLong(20, value.getLastSchoolId());
        if (value.getUserSchoolName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserSchoolName());
        }
        final int _tmp_2;
        _tmp_2 = value.isGroupSchool() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        stmt.bindLong(23, value.getGroupSchoolId());
        if (value.getSchoolAddress() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSchoolAddress());
        }
        if (value.getSchoolLogoUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSchoolLogoUrl());
        }
        stmt.bindLong(26, value.getStudentCount());
        if (value.getComNum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getComNum());
        }
        stmt.bindLong(28, value.getComBaudRate());
        if (value.getSiteUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSiteUrl());
        }
        if (value.getAnnounceUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAnnounceUrl());
        }
        if (value.getSignFile() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignFile());
        }
        if (value.getPyshName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPyshName());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRoleName());
        }
        stmt.bindLong(34, value.getYywConfigId());
        stmt.bindLong(35, value.getLastBabyId());
        stmt.bindLong(36, value.getLastStudentId());
        if (value.getBabyName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBabyName());
        }
        stmt.bindLong(38, value.getLastBabyGradeId());
        if (value.getLastBabyGradeName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLastBabyGradeName());
        }
        stmt.bindLong(40, value.getLastBabyClassId());
        if (value.getLastBabyClassName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getLastBabyClassName());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRelation());
        }
        final int _tmp_3;
        _tmp_3 = value.isMain() ? 1 : 0;
        // Last of 43 parameters, matching the 43 placeholders in this adapter's INSERT.
        stmt.bindLong(43, _tmp_3);
      }
    };
    // Matches rows by id alone. If a User's id is null, NULL is bound, and because id = NULL is
    // never true in SQL, that User deletes nothing.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // One execution of this statement per User passed in; each execution removes at most the
        // rows whose id equals the bound value.
        return "DELETE FROM `Users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Same id binding as the insert adapters, so a User read back by the loaders carries the
        // id this delete needs.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Binds 44 parameters: the 43 column values, then the id once more for the WHERE clause.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The SET list also assigns id, but from the same value that the WHERE clause matches, so
        // the key of the updated row stays the same. OR ABORT makes a constraint clash throw, and
        // updateUsers then rolls back the whole batch.
        return "UPDATE OR ABORT `Users` SET `id` = ?,`userId` = ?,`userucid` = ?,`userAccount` = ?,`userGender` = ?,`userMobile` = ?,`userLogoURL` = ?,`userDispName` = ?,`userRealName` = ?,`userNickName` = ?,`userToken` = ?,`userWFToken` = ?,`userType` = ?,`active` = ?,`firstTime` = ?,`credits` = ?,`expireTime` = ?,`lastLogonDate` = ?,`lastGroupId` = ?,`lastSchoolId` = ?,`userSchoolName` = ?,`isGroupSchool` = ?,`groupSchoolId` = ?,`schoolAddress` = ?,`schoolLogoUrl` = ?,`studentCount` = ?,`comNum` = ?,`comBaudRate` = ?,`siteUrl` = ?,`announceUrl` = ?,`signFile` = ?,`pyshName` = ?,`roleName` = ?,`yywConfigId` = ?,`lastBabyId` = ?,`lastStudentId` = ?,`babyName` = ?,`lastBabyGradeId` = ?,`lastBabyGradeName` = ?,`lastBabyClassId` = ?,`lastBabyClassName` = ?,`relation` = ?,`isMain` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Positions 1 to 43 are bound exactly as in the insert adapters; only position 44 is new.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getUserId());
        if (value.getUserucid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserucid());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAccount());
        }
        if (value.getUserGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserGender());
        }
        if (value.getUserMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserMobile());
        }
        if (value.getUserLogoURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserLogoURL());
        }
        if (value.getUserDispName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserDispName());
        }
        if (value.getUserRealName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserRealName());
        }
        if (value.getUserNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserNickName());
        }
        if (value.getUserToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserToken());
        }
        if (value.getUserWFToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserWFToken());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserType());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFirstTime() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.getCredits());
        stmt.bindLong(17, value.getExpireTime());
        stmt.bindLong(18, value.getLastLogonDate());
        stmt.bindLong(19, value.getLastGroupId());
        stmt.bindLong(20, value.getLastSchoolId());
        if (value.getUserSchoolName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserSchoolName());
        }
        final int _tmp_2;
        _tmp_2 = value.isGroupSchool() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        stmt.bindLong(23, value.getGroupSchoolId());
        if (value.getSchoolAddress() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSchoolAddress());
        }
        if (value.getSchoolLogoUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSchoolLogoUrl());
        }
        stmt.bindLong(26, value.getStudentCount());
        if (value.getComNum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getComNum());
        }
        stmt.bindLong(28, value.getComBaudRate());
        if (value.getSiteUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSiteUrl());
        }
        if (value.getAnnounceUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAnnounceUrl());
        }
        if (value.getSignFile() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignFile());
        }
        if (value.getPyshName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPyshName());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRoleName());
        }
        stmt.bindLong(34, value.getYywConfigId());
        stmt.bindLong(35, value.getLastBabyId());
        stmt.bindLong(36, value.getLastStudentId());
        if (value.getBabyName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBabyName());
        }
        stmt.bindLong(38, value.getLastBabyGradeId());
        if (value.getLastBabyGradeName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLastBabyGradeName());
        }
        stmt.bindLong(40, value.getLastBabyClassId());
        if (value.getLastBabyClassName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getLastBabyClassName());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRelation());
        }
        final int _tmp_3;
        _tmp_3 = value.isMain() ? 1 : 0;
        stmt.bindLong(43, _tmp_3);
        // Position 44 is the WHERE id, taken from the same getter as position 1. With a null id,
        // nothing matches and that User is skipped without any error.
        if (value.getId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getId());
        }
      }
    };
    // Holds DELETE FROM Users. It has no parameters, so the statement is used as acquired without
    // any bind step.
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table, whatever its id or flags.
        return "DELETE FROM Users";
      }
    };
  }

  /**
   * Each element is inserted with REPLACE inside one transaction. An empty array inserts nothing
   * and commits an empty transaction. Two elements that clash on a uniqueness constraint leave
   * only the later element's row, because the second insert replaces the first.
   */
  @Override
  public void insertUsers(final User... user) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking
    // transaction cannot be used. The check runs before anything is opened, so nothing needs
    // cleaning up.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction that groups all inserts, so they commit together or not at all.
    __db.beginTransaction();
    try {
      // Inserts every element through one compiled statement, binding and executing once per
      // element.
      __insertionAdapterOfUser.insert(user);
      // Reached only if every insert finished without throwing. Without this call, endTransaction
      // rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an insert throws, so the transaction is always closed, with a rollback
      // whenever the success flag was not set.
      __db.endTransaction();
    }
  }

  /**
   * Inserts exactly two users with ABORT in one transaction. For example, if user2 clashes with an
   * existing row, the exception comes from the second insert, user1's row is rolled back, and the
   * table is left as it was. A null argument makes bind throw on getId and gets the same rollback.
   */
  @Override
  public void insertBothUsers(final User user1, final User user2) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // user1 goes first, so a failure here stops the method before user2 is tried.
      __insertionAdapterOfUser_1.insert(user1);
      // user2 runs in the same transaction, so its failure also undoes user1.
      __insertionAdapterOfUser_1.insert(user2);
      // Marks the pair for commit only after both inserts returned normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id-keyed DELETE once per element inside one transaction. Users with no matching row
   * are ignored, and the number of deleted rows is not returned to the caller.
   */
  @Override
  public void deleteUsers(final User... users) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole batch, so a failure partway through restores the rows already
    // deleted in this call.
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the delete for each element in array order and returns a
      // count that is discarded here.
      __deletionAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each User's row by id inside one transaction. Users whose id is null or not in the
   * table change nothing, and no count is returned.
   */
  @Override
  public void updateUsers(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each execution rewrites all 43 columns of the matching row. An ABORT conflict on any
      // element throws and rolls back every update in the call.
      __updateAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      // Closes the transaction in finally so a failed update leaves the table as it was before the
      // call.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction. The statement is acquired before the transaction opens
   * and released only after it ends, so the shared statement always goes back to the helper.
   */
  @Override
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    // Returns the shared compiled statement for DELETE FROM Users. It must be released once the
    // call is finished with it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      // Deletes all rows. The affected-row count it returns is not passed on, so an already empty
      // table gives the same result as a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before releasing, so the statement is still held while the delete is
      // committed or rolled back.
      __db.endTransaction();
      // Release sits in finally, so a failed delete still hands the statement back for the next
      // caller.
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  /**
   * Returns every row as a new User, in whatever order SQLite yields, because the query has no
   * ORDER BY. An empty table gives an empty list, never null.
   */
  @Override
  public List<User> loadAllUsers() {
    // Each column is aliased to its own name so the name lookups below find it, and the list
    // matches the 43 columns written by the adapters.
    final String _sql = "SELECT `Users`.`id` AS `id`, `Users`.`userId` AS `userId`, `Users`.`userucid` AS `userucid`, `Users`.`userAccount` AS `userAccount`, `Users`.`userGender` AS `userGender`, `Users`.`userMobile` AS `userMobile`, `Users`.`userLogoURL` AS `userLogoURL`, `Users`.`userDispName` AS `userDispName`, `Users`.`userRealName` AS `userRealName`, `Users`.`userNickName` AS `userNickName`, `Users`.`userToken` AS `userToken`, `Users`.`userWFToken` AS `userWFToken`, `Users`.`userType` AS `userType`, `Users`.`active` AS `active`, `Users`.`firstTime` AS `firstTime`, `Users`.`credits` AS `credits`, `Users`.`expireTime` AS `expireTime`, `Users`.`lastLogonDate` AS `lastLogonDate`, `Users`.`lastGroupId` AS `lastGroupId`, `Users`.`lastSchoolId` AS `lastSchoolId`, `Users`.`userSchoolName` AS `userSchoolName`, `Users`.`isGroupSchool` AS `isGroupSchool`, `Users`.`groupSchoolId` AS `groupSchoolId`, `Users`.`schoolAddress` AS `schoolAddress`, `Users`.`schoolLogoUrl` AS `schoolLogoUrl`, `Users`.`studentCount` AS `studentCount`, `Users`.`comNum` AS `comNum`, `Users`.`comBaudRate` AS `comBaudRate`, `Users`.`siteUrl` AS `siteUrl`, `Users`.`announceUrl` AS `announceUrl`, `Users`.`signFile` AS `signFile`, `Users`.`pyshName` AS `pyshName`, `Users`.`roleName` AS `roleName`, `Users`.`yywConfigId` AS `yywConfigId`, `Users`.`lastBabyId` AS `lastBabyId`, `Users`.`lastStudentId` AS `lastStudentId`, `Users`.`babyName` AS `babyName`, `Users`.`lastBabyGradeId` AS `lastBabyGradeId`, `Users`.`lastBabyGradeName` AS `lastBabyGradeName`, `Users`.`lastBabyClassId` AS `lastBabyClassId`, `Users`.`lastBabyClassName` AS `lastBabyClassName`, `Users`.`relation` AS `relation`, `Users`.`isMain` AS `isMain` FROM Users";
    // The query has zero bind arguments. The pooled query object is returned by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as the write methods: calling this from inside a suspending transaction throws
    // before any query runs.
    __db.assertNotSuspendingTransaction();
    // The false asks for no cursor copy and the null gives no cancellation signal, so the live
    // cursor is read directly and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are looked up once, before the loop. A missing column throws here,
      // before any User is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserucid = CursorUtil.getColumnIndexOrThrow(_cursor, "userucid");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "userGender");
      final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "userMobile");
      final int _cursorIndexOfUserLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLogoURL");
      final int _cursorIndexOfUserDispName = CursorUtil.getColumnIndexOrThrow(_cursor, "userDispName");
      final int _cursorIndexOfUserRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "userRealName");
      final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
      final int _cursorIndexOfUserWFToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userWFToken");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTime");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfLastLogonDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogonDate");
      final int _cursorIndexOfLastGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGroupId");
      final int _cursorIndexOfLastSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSchoolId");
      final int _cursorIndexOfUserSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolName");
      final int _cursorIndexOfIsGroupSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupSchool");
      final int _cursorIndexOfGroupSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSchoolId");
      final int _cursorIndexOfSchoolAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolAddress");
      final int _cursorIndexOfSchoolLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolLogoUrl");
      final int _cursorIndexOfStudentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "studentCount");
      final int _cursorIndexOfComNum = CursorUtil.getColumnIndexOrThrow(_cursor, "comNum");
      final int _cursorIndexOfComBaudRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comBaudRate");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "siteUrl");
      final int _cursorIndexOfAnnounceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "announceUrl");
      final int _cursorIndexOfSignFile = CursorUtil.getColumnIndexOrThrow(_cursor, "signFile");
      final int _cursorIndexOfPyshName = CursorUtil.getColumnIndexOrThrow(_cursor, "pyshName");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfYywConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "yywConfigId");
      final int _cursorIndexOfLastBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyId");
      final int _cursorIndexOfLastStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStudentId");
      final int _cursorIndexOfBabyName = CursorUtil.getColumnIndexOrThrow(_cursor, "babyName");
      final int _cursorIndexOfLastBabyGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyGradeId");
      final int _cursorIndexOfLastBabyGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyGradeName");
      final int _cursorIndexOfLastBabyClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyClassId");
      final int _cursorIndexOfLastBabyClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyClassName");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
      // Sized from the row count up front, so the list does not regrow while rows are added.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false straight away on an empty table.
      while(_cursor.moveToNext()) {
        final User _item;
        // Each row gets a fresh User filled only through setters, so User needs a no-argument
        // constructor and a setter for every column.
        _item = new User();
        final Long _tmpId;
        // id is the only numeric column checked with isNull, so a NULL id loads as a null Long
        // instead of a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpUserId;
        // Numeric columns are read without isNull. A NULL stored there would load as whatever
        // getLong returns for NULL, which is 0 on the platform's SQLite cursor.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserucid;
        // Text columns keep NULL as null. getString is called only for non-null values.
        if (_cursor.isNull(_cursorIndexOfUserucid)) {
          _tmpUserucid = null;
        } else {
          _tmpUserucid = _cursor.getString(_cursorIndexOfUserucid);
        }
        _item.setUserucid(_tmpUserucid);
        final String _tmpUserAccount;
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        _item.setUserAccount(_tmpUserAccount);
        final String _tmpUserGender;
        if (_cursor.isNull(_cursorIndexOfUserGender)) {
          _tmpUserGender = null;
        } else {
          _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
        }
        _item.setUserGender(_tmpUserGender);
        final String _tmpUserMobile;
        if (_cursor.isNull(_cursorIndexOfUserMobile)) {
          _tmpUserMobile = null;
        } else {
          _tmpUserMobile = _cursor.getString(_cursorIndexOfUserMobile);
        }
        _item.setUserMobile(_tmpUserMobile);
        final String _tmpUserLogoURL;
        if (_cursor.isNull(_cursorIndexOfUserLogoURL)) {
          _tmpUserLogoURL = null;
        } else {
          _tmpUserLogoURL = _cursor.getString(_cursorIndexOfUserLogoURL);
        }
        _item.setUserLogoURL(_tmpUserLogoURL);
        final String _tmpUserDispName;
        if (_cursor.isNull(_cursorIndexOfUserDispName)) {
          _tmpUserDispName = null;
        } else {
          _tmpUserDispName = _cursor.getString(_cursorIndexOfUserDispName);
        }
        _item.setUserDispName(_tmpUserDispName);
        final String _tmpUserRealName;
        if (_cursor.isNull(_cursorIndexOfUserRealName)) {
          _tmpUserRealName = null;
        } else {
          _tmpUserRealName = _cursor.getString(_cursorIndexOfUserRealName);
        }
        _item.setUserRealName(_tmpUserRealName);
        final String _tmpUserNickName;
        if (_cursor.isNull(_cursorIndexOfUserNickName)) {
          _tmpUserNickName = null;
        } else {
          _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
        }
        _item.setUserNickName(_tmpUserNickName);
        final String _tmpUserToken;
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        _item.setUserToken(_tmpUserToken);
        final String _tmpUserWFToken;
        if (_cursor.isNull(_cursorIndexOfUserWFToken)) {
          _tmpUserWFToken = null;
        } else {
          _tmpUserWFToken = _cursor.getString(_cursorIndexOfUserWFToken);
        }
        _item.setUserWFToken(_tmpUserWFToken);
        final String _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        }
        _item.setUserType(_tmpUserType);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero value counts as true. For example, a stored 2 loads as true, while 0 and
        // NULL, which getInt turns into 0, load as false.
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpFirstTime;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFirstTime);
        _tmpFirstTime = _tmp_1 != 0;
        _item.setFirstTime(_tmpFirstTime);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        _item.setCredits(_tmpCredits);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final long _tmpLastLogonDate;
        _tmpLastLogonDate = _cursor.getLong(_cursorIndexOfLastLogonDate);
        _item.setLastLogonDate(_tmpLastLogonDate);
        final long _tmpLastGroupId;
        _tmpLastGroupId = _cursor.getLong(_cursorIndexOfLastGroupId);
        _item.setLastGroupId(_tmpLastGroupId);
        final long _tmpLastSchoolId;
        _tmpLastSchoolId = _cursor.getLong(_cursorIndexOfLastSchoolId);
        _item.setLastSchoolId(_tmpLastSchoolId);
        final String _tmpUserSchoolName;
        if (_cursor.isNull(_cursorIndexOfUserSchoolName)) {
          _tmpUserSchoolName = null;
        } else {
          _tmpUserSchoolName = _cursor.getString(_cursorIndexOfUserSchoolName);
        }
        _item.setUserSchoolName(_tmpUserSchoolName);
        final boolean _tmpIsGroupSchool;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroupSchool);
        _tmpIsGroupSchool = _tmp_2 != 0;
        // The flag written from isGroupSchool is restored through setGroupSchool, keeping the two
        // directions symmetric.
        _item.setGroupSchool(_tmpIsGroupSchool);
        final long _tmpGroupSchoolId;
        _tmpGroupSchoolId = _cursor.getLong(_cursorIndexOfGroupSchoolId);
        _item.setGroupSchoolId(_tmpGroupSchoolId);
        final String _tmpSchoolAddress;
        if (_cursor.isNull(_cursorIndexOfSchoolAddress)) {
          _tmpSchoolAddress = null;
        } else {
          _tmpSchoolAddress = _cursor.getString(_cursorIndexOfSchoolAddress);
        }
        _item.setSchoolAddress(_tmpSchoolAddress);
        final String _tmpSchoolLogoUrl;
        if (_cursor.isNull(_cursorIndexOfSchoolLogoUrl)) {
          _tmpSchoolLogoUrl = null;
        } else {
          _tmpSchoolLogoUrl = _cursor.getString(_cursorIndexOfSchoolLogoUrl);
        }
        _item.setSchoolLogoUrl(_tmpSchoolLogoUrl);
        final int _tmpStudentCount;
        _tmpStudentCount = _cursor.getInt(_cursorIndexOfStudentCount);
        _item.setStudentCount(_tmpStudentCount);
        final String _tmpComNum;
        if (_cursor.isNull(_cursorIndexOfComNum)) {
          _tmpComNum = null;
        } else {
          _tmpComNum = _cursor.getString(_cursorIndexOfComNum);
        }
        _item.setComNum(_tmpComNum);
        final int _tmpComBaudRate;
        // comBaudRate comes back through getInt, matching the int range noted on the write side.
        _tmpComBaudRate = _cursor.getInt(_cursorIndexOfComBaudRate);
        _item.setComBaudRate(_tmpComBaudRate);
        final String _tmpSiteUrl;
        if (_cursor.isNull(_cursorIndexOfSiteUrl)) {
          _tmpSiteUrl = null;
        } else {
          _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
        }
        _item.setSiteUrl(_tmpSiteUrl);
        final String _tmpAnnounceUrl;
        if (_cursor.isNull(_cursorIndexOfAnnounceUrl)) {
          _tmpAnnounceUrl = null;
        } else {
          _tmpAnnounceUrl = _cursor.getString(_cursorIndexOfAnnounceUrl);
        }
        _item.setAnnounceUrl(_tmpAnnounceUrl);
        final String _tmpSignFile;
        if (_cursor.isNull(_cursorIndexOfSignFile)) {
          _tmpSignFile = null;
        } else {
          _tmpSignFile = _cursor.getString(_cursorIndexOfSignFile);
        }
        _item.setSignFile(_tmpSignFile);
        final String _tmpPyshName;
        if (_cursor.isNull(_cursorIndexOfPyshName)) {
          _tmpPyshName = null;
        } else {
          _tmpPyshName = _cursor.getString(_cursorIndexOfPyshName);
        }
        _item.setPyshName(_tmpPyshName);
        final String _tmpRoleName;
        if (_cursor.isNull(_cursorIndexOfRoleName)) {
          _tmpRoleName = null;
        } else {
          _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        }
        _item.setRoleName(_tmpRoleName);
        final long _tmpYywConfigId;
        _tmpYywConfigId = _cursor.getLong(_cursorIndexOfYywConfigId);
        _item.setYywConfigId(_tmpYywConfigId);
        final long _tmpLastBabyId;
        _tmpLastBabyId = _cursor.getLong(_cursorIndexOfLastBabyId);
        _item.setLastBabyId(_tmpLastBabyId);
        final long _tmpLastStudentId;
        _tmpLastStudentId = _cursor.getLong(_cursorIndexOfLastStudentId);
        _item.setLastStudentId(_tmpLastStudentId);
        final String _tmpBabyName;
        if (_cursor.isNull(_cursorIndexOfBabyName)) {
          _tmpBabyName = null;
        } else {
          _tmpBabyName = _cursor.getString(_cursorIndexOfBabyName);
        }
        _item.setBabyName(_tmpBabyName);
        final long _tmpLastBabyGradeId;
        _tmpLastBabyGradeId = _cursor.getLong(_cursorIndexOfLastBabyGradeId);
        _item.setLastBabyGradeId(_tmpLastBabyGradeId);
        final String _tmpLastBabyGradeName;
        if (_cursor.isNull(_cursorIndexOfLastBabyGradeName)) {
          _tmpLastBabyGradeName = null;
        } else {
          _tmpLastBabyGradeName = _cursor.getString(_cursorIndexOfLastBabyGradeName);
        }
        _item.setLastBabyGradeName(_tmpLastBabyGradeName);
        final long _tmpLastBabyClassId;
        _tmpLastBabyClassId = _cursor.getLong(_cursorIndexOfLastBabyClassId);
        _item.setLastBabyClassId(_tmpLastBabyClassId);
        final String _tmpLastBabyClassName;
        if (_cursor.isNull(_cursorIndexOfLastBabyClassName)) {
          _tmpLastBabyClassName = null;
        } else {
          _tmpLastBabyClassName = _cursor.getString(_cursorIndexOfLastBabyClassName);
        }
        _item.setLastBabyClassName(_tmpLastBabyClassName);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _item.setRelation(_tmpRelation);
        final boolean _tmpIsMain;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMain);
        _tmpIsMain = _tmp_3 != 0;
        // isMain is restored through setMain, the last of the 43 columns copied into the item.
        _item.setMain(_tmpIsMain);
        _result.add(_item);
      }
      // The list holds one User per row, in cursor order.
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if a column
      // read throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row with the largest userId, or null when the table is empty. For example,
   * with userIds 3, 7 and 5 stored, the user with 7 comes back. If two rows share the top userId,
   * which one is returned is not fixed by the query.
   */
  @Override
  public User getLastUser() {
    // Same column list as loadAllUsers, plus ORDER BY userId DESC LIMIT 1, so at most one row
    // reaches the cursor.
    final String _sql = "SELECT `Users`.`id` AS `id`, `Users`.`userId` AS `userId`, `Users`.`userucid` AS `userucid`, `Users`.`userAccount` AS `userAccount`, `Users`.`userGender` AS `userGender`, `Users`.`userMobile` AS `userMobile`, `Users`.`userLogoURL` AS `userLogoURL`, `Users`.`userDispName` AS `userDispName`, `Users`.`userRealName` AS `userRealName`, `Users`.`userNickName` AS `userNickName`, `Users`.`userToken` AS `userToken`, `Users`.`userWFToken` AS `userWFToken`, `Users`.`userType` AS `userType`, `Users`.`active` AS `active`, `Users`.`firstTime` AS `firstTime`, `Users`.`credits` AS `credits`, `Users`.`expireTime` AS `expireTime`, `Users`.`lastLogonDate` AS `lastLogonDate`, `Users`.`lastGroupId` AS `lastGroupId`, `Users`.`lastSchoolId` AS `lastSchoolId`, `Users`.`userSchoolName` AS `userSchoolName`, `Users`.`isGroupSchool` AS `isGroupSchool`, `Users`.`groupSchoolId` AS `groupSchoolId`, `Users`.`schoolAddress` AS `schoolAddress`, `Users`.`schoolLogoUrl` AS `schoolLogoUrl`, `Users`.`studentCount` AS `studentCount`, `Users`.`comNum` AS `comNum`, `Users`.`comBaudRate` AS `comBaudRate`, `Users`.`siteUrl` AS `siteUrl`, `Users`.`announceUrl` AS `announceUrl`, `Users`.`signFile` AS `signFile`, `Users`.`pyshName` AS `pyshName`, `Users`.`roleName` AS `roleName`, `Users`.`yywConfigId` AS `yywConfigId`, `Users`.`lastBabyId` AS `lastBabyId`, `Users`.`lastStudentId` AS `lastStudentId`, `Users`.`babyName` AS `babyName`, `Users`.`lastBabyGradeId` AS `lastBabyGradeId`, `Users`.`lastBabyGradeName` AS `lastBabyGradeName`, `Users`.`lastBabyClassId` AS `lastBabyClassId`, `Users`.`lastBabyClassName` AS `lastBabyClassName`, `Users`.`relation` AS `relation`, `Users`.`isMain` AS `isMain` FROM Users ORDER BY userId DESC LIMIT 1";
    // No parameters are bound; the pooled query is released in finally, as in loadAllUsers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads the live cursor with no copy and no cancellation signal, as the list loader does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups run even when the table is empty, so a missing column still throws instead
      // of quietly returning null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserucid = CursorUtil.getColumnIndexOrThrow(_cursor, "userucid");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "userGender");
      final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "userMobile");
      final int _cursorIndexOfUserLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "userLogoURL");
      final int _cursorIndexOfUserDispName = CursorUtil.getColumnIndexOrThrow(_cursor, "userDispName");
      final int _cursorIndexOfUserRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "userRealName");
      final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
      final int _cursorIndexOfUserWFToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userWFToken");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTime");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfLastLogonDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogonDate");
      final int _cursorIndexOfLastGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastGroupId");
      final int _cursorIndexOfLastSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSchoolId");
      final int _cursorIndexOfUserSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolName");
      final int _cursorIndexOfIsGroupSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupSchool");
      final int _cursorIndexOfGroupSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSchoolId");
      final int _cursorIndexOfSchoolAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolAddress");
      final int _cursorIndexOfSchoolLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolLogoUrl");
      final int _cursorIndexOfStudentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "studentCount");
      final int _cursorIndexOfComNum = CursorUtil.getColumnIndexOrThrow(_cursor, "comNum");
      final int _cursorIndexOfComBaudRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comBaudRate");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "siteUrl");
      final int _cursorIndexOfAnnounceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "announceUrl");
      final int _cursorIndexOfSignFile = CursorUtil.getColumnIndexOrThrow(_cursor, "signFile");
      final int _cursorIndexOfPyshName = CursorUtil.getColumnIndexOrThrow(_cursor, "pyshName");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfYywConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "yywConfigId");
      final int _cursorIndexOfLastBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyId");
      final int _cursorIndexOfLastStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStudentId");
      final int _cursorIndexOfBabyName = CursorUtil.getColumnIndexOrThrow(_cursor, "babyName");
      final int _cursorIndexOfLastBabyGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyGradeId");
      final int _cursorIndexOfLastBabyGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyGradeName");
      final int _cursorIndexOfLastBabyClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyClassId");
      final int _cursorIndexOfLastBabyClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBabyClassName");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "isMain");
      final User _result;
      // moveToFirst returns false when no row came back. Only then is the result null; otherwise
      // the first and only row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final Long _tmpId;
        // The null-or-value mapping here matches the list loader field by field, so both loaders
        // build identical Users from the same row.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserucid;
        if (_cursor.isNull(_cursorIndexOfUserucid)) {
          _tmpUserucid = null;
        } else {
          _tmpUserucid = _cursor.getString(_cursorIndexOfUserucid);
        }
        _result.setUserucid(_tmpUserucid);
        final String _tmpUserAccount;
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        _result.setUserAccount(_tmpUserAccount);
        final String _tmpUserGender;
        if (_cursor.isNull(_cursorIndexOfUserGender)) {
          _tmpUserGender = null;
        } else {
          _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
        }
        _result.setUserGender(_tmpUserGender);
        final String _tmpUserMobile;
        if (_cursor.isNull(_cursorIndexOfUserMobile)) {
          _tmpUserMobile = null;
        } else {
          _tmpUserMobile = _cursor.getString(_cursorIndexOfUserMobile);
        }
        _result.setUserMobile(_tmpUserMobile);
        final String _tmpUserLogoURL;
        if (_cursor.isNull(_cursorIndexOfUserLogoURL)) {
          _tmpUserLogoURL = null;
        } else {
          _tmpUserLogoURL = _cursor.getString(_cursorIndexOfUserLogoURL);
        }
        _result.setUserLogoURL(_tmpUserLogoURL);
        final String _tmpUserDispName;
        if (_cursor.isNull(_cursorIndexOfUserDispName)) {
          _tmpUserDispName = null;
        } else {
          _tmpUserDispName = _cursor.getString(_cursorIndexOfUserDispName);
        }
        _result.setUserDispName(_tmpUserDispName);
        final String _tmpUserRealName;
        if (_cursor.isNull(_cursorIndexOfUserRealName)) {
          _tmpUserRealName = null;
        } else {
          _tmpUserRealName = _cursor.getString(_cursorIndexOfUserRealName);
        }
        _result.setUserRealName(_tmpUserRealName);
        final String _tmpUserNickName;
        if (_cursor.isNull(_cursorIndexOfUserNickName)) {
          _tmpUserNickName = null;
        } else {
          _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
        }
        _result.setUserNickName(_tmpUserNickName);
        final String _tmpUserToken;
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        _result.setUserToken(_tmpUserToken);
        final String _tmpUserWFToken;
        if (_cursor.isNull(_cursorIndexOfUserWFToken)) {
          _tmpUserWFToken = null;
        } else {
          _tmpUserWFToken = _cursor.getString(_cursorIndexOfUserWFToken);
        }
        _result.setUserWFToken(_tmpUserWFToken);
        final String _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        }
        _result.setUserType(_tmpUserType);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Same nonzero-is-true rule as in loadAllUsers.
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpFirstTime;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFirstTime);
        _tmpFirstTime = _tmp_1 != 0;
        _result.setFirstTime(_tmpFirstTime);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        _result.setCredits(_tmpCredits);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final long _tmpLastLogonDate;
        _tmpLastLogonDate = _cursor.getLong(_cursorIndexOfLastLogonDate);
        _result.setLastLogonDate(_tmpLastLogonDate);
        final long _tmpLastGroupId;
        _tmpLastGroupId = _cursor.getLong(_cursorIndexOfLastGroupId);
        _result.setLastGroupId(_tmpLastGroupId);
        final long _tmpLastSchoolId;
        _tmpLastSchoolId = _cursor.getLong(_cursorIndexOfLastSchoolId);
        _result.setLastSchoolId(_tmpLastSchoolId);
        final String _tmpUserSchoolName;
        if (_cursor.isNull(_cursorIndexOfUserSchoolName)) {
          _tmpUserSchoolName = null;
        } else {
          _tmpUserSchoolName = _cursor.getString(_cursorIndexOfUserSchoolName);
        }
        _result.setUserSchoolName(_tmpUserSchoolName);
        final boolean _tmpIsGroupSchool;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroupSchool);
        _tmpIsGroupSchool = _tmp_2 != 0;
        _result.setGroupSchool(_tmpIsGroupSchool);
        final long _tmpGroupSchoolId;
        _tmpGroupSchoolId = _cursor.getLong(_cursorIndexOfGroupSchoolId);
        _result.setGroupSchoolId(_tmpGroupSchoolId);
        final String _tmpSchoolAddress;
        if (_cursor.isNull(_cursorIndexOfSchoolAddress)) {
          _tmpSchoolAddress = null;
        } else {
          _tmpSchoolAddress = _cursor.getString(_cursorIndexOfSchoolAddress);
        }
        _result.setSchoolAddress(_tmpSchoolAddress);
        final String _tmpSchoolLogoUrl;
        if (_cursor.isNull(_cursorIndexOfSchoolLogoUrl)) {
          _tmpSchoolLogoUrl = null;
        } else {
          _tmpSchoolLogoUrl = _cursor.getString(_cursorIndexOfSchoolLogoUrl);
        }
        _result.setSchoolLogoUrl(_tmpSchoolLogoUrl);
        final int _tmpStudentCount;
        _tmpStudentCount = _cursor.getInt(_cursorIndexOfStudentCount);
        _result.setStudentCount(_tmpStudentCount);
        final String _tmpComNum;
        if (_cursor.isNull(_cursorIndexOfComNum)) {
          _tmpComNum = null;
        } else {
          _tmpComNum = _cursor.getString(_cursorIndexOfComNum);
        }
        _result.setComNum(_tmpComNum);
        final int _tmpComBaudRate;
        _tmpComBaudRate = _cursor.getInt(_cursorIndexOfComBaudRate);
        _result.setComBaudRate(_tmpComBaudRate);
        final String _tmpSiteUrl;
        if (_cursor.isNull(_cursorIndexOfSiteUrl)) {
          _tmpSiteUrl = null;
        } else {
          _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
        }
        _result.setSiteUrl(_tmpSiteUrl);
        final String _tmpAnnounceUrl;
        if (_cursor.isNull(_cursorIndexOfAnnounceUrl)) {
          _tmpAnnounceUrl = null;
        } else {
          _tmpAnnounceUrl = _cursor.getString(_cursorIndexOfAnnounceUrl);
        }
        _result.setAnnounceUrl(_tmpAnnounceUrl);
        final String _tmpSignFile;
        if (_cursor.isNull(_cursorIndexOfSignFile)) {
          _tmpSignFile = null;
        } else {
          _tmpSignFile = _cursor.getString(_cursorIndexOfSignFile);
        }
        _result.setSignFile(_tmpSignFile);
        final String _tmpPyshName;
        if (_cursor.isNull(_cursorIndexOfPyshName)) {
          _tmpPyshName = null;
        } else {
          _tmpPyshName = _cursor.getString(_cursorIndexOfPyshName);
        }
        _result.setPyshName(_tmpPyshName);
        final String _tmpRoleName;
        if (_cursor.isNull(_cursorIndexOfRoleName)) {
          _tmpRoleName = null;
        } else {
          _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        }
        _result.setRoleName(_tmpRoleName);
        final long _tmpYywConfigId;
        _tmpYywConfigId = _cursor.getLong(_cursorIndexOfYywConfigId);
        _result.setYywConfigId(_tmpYywConfigId);
        final long _tmpLastBabyId;
        _tmpLastBabyId = _cursor.getLong(_cursorIndexOfLastBabyId);
        _result.setLastBabyId(_tmpLastBabyId);
        final long _tmpLastStudentId;
        _tmpLastStudentId = _cursor.getLong(_cursorIndexOfLastStudentId);
        _result.setLastStudentId(_tmpLastStudentId);
        final String _tmpBabyName;
        if (_cursor.isNull(_cursorIndexOfBabyName)) {
          _tmpBabyName = null;
        } else {
          _tmpBabyName = _cursor.getString(_cursorIndexOfBabyName);
        }
        _result.setBabyName(_tmpBabyName);
        final long _tmpLastBabyGradeId;
        _tmpLastBabyGradeId = _cursor.getLong(_cursorIndexOfLastBabyGradeId);
        _result.setLastBabyGradeId(_tmpLastBabyGradeId);
        final String _tmpLastBabyGradeName;
        if (_cursor.isNull(_cursorIndexOfLastBabyGradeName)) {
          _tmpLastBabyGradeName = null;
        } else {
          _tmpLastBabyGradeName = _cursor.getString(_cursorIndexOfLastBabyGradeName);
        }
        _result.setLastBabyGradeName(_tmpLastBabyGradeName);
        final long _tmpLastBabyClassId;
        _tmpLastBabyClassId = _cursor.getLong(_cursorIndexOfLastBabyClassId);
        _result.setLastBabyClassId(_tmpLastBabyClassId);
        final String _tmpLastBabyClassName;
        if (_cursor.isNull(_cursorIndexOfLastBabyClassName)) {
          _tmpLastBabyClassName = null;
        } else {
          _tmpLastBabyClassName = _cursor.getString(_cursorIndexOfLastBabyClassName);
        }
        _result.setLastBabyClassName(_tmpLastBabyClassName);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _result.setRelation(_tmpRelation);
        final boolean _tmpIsMain;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMain);
        _tmpIsMain = _tmp_3 != 0;
        _result.setMain(_tmpIsMain);
      } else {
        // Returning null instead of throwing lets callers check for an empty table with a plain
        // null test.
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run whether the result is a User, null, or an exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list of converter classes this DAO needs is empty, because every column maps directly to a
   * long, an int, a boolean stored as an integer, or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
