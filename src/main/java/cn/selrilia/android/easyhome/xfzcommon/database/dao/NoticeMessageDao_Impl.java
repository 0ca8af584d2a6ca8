/*
 * Persists NoticeMessage entities to the NoticeMessages table of a Room database and reads them
 * back. The constructor builds one insertion adapter whose bind step maps sixteen entity fields
 * onto placeholders. insertNoticeMessage runs that adapter for a whole batch inside a single
 * transaction. loadAllNoticeMessages builds a pooled query and resolves each column index by name
 * once. It then copies every cursor row into a new entity, closing the cursor and releasing the
 * query in a finally block.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.NoticeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoticeMessageDao_Impl implements NoticeMessageDao {
    /**
     * Database that every insert and query runs against; its transaction calls wrap each insert
     * batch.
     */
    private final RoomDatabase __db;

    /**
     * Reused for every insert; its column list and its bind positions must stay in step.
     */
    private final EntityInsertionAdapter<NoticeMessage> __insertionAdapterOfNoticeMessage;

    public NoticeMessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoticeMessage = new EntityInsertionAdapter<NoticeMessage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a clash on a unique or primary key constraint into an overwrite
                // of the stored row rather than an error. The sixteen placeholders match the
                // sixteen listed columns.
                return "INSERT OR REPLACE INTO `NoticeMessages` (`id`,`pi`,`oi`,`ot`,`op`,`pt`,`disp`,`head`,`msg`,`noticetype`,`state`,`presentid`,`format`,`schoolid`,`title`,`weburl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 16 in the column order above; for example, position 9 is msg
            // and position 14 is schoolid. Moving a field in one place but not the other stores it
            // in the wrong column.
            @Override
            public void bind(SupportSQLiteStatement stmt, NoticeMessage value) {
                // id is boxed, so an entity without one binds NULL rather than failing when
                // unboxed.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getPi() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPi());
                }
                // oi, ot, op, pt and disp come from primitive getters and need no null check.
                stmt.bindLong(3, value.getOi());
                stmt.bindLong(4, value.getOt());
                stmt.bindLong(5, value.getOp());
                stmt.bindLong(6, value.getPt());
                stmt.bindLong(7, value.getDisp());
                // Text fields bind NULL when absent, so no null string is passed to bindString.
                if (value.getHead() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHead());
                }
                if (value.getMsg() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMsg());
                }
                // noticetype, state and presentid are primitives, bound directly as integers.
                stmt.bindLong(10, value.getNoticetype());
                stmt.bindLong(11, value.getState());
                stmt.bindLong(12, value.getPresentid());
                if (value.getFormat() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFormat());
                }
                stmt.bindLong(14, value.getSchoolid());
                if (value.getTitle() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getTitle());
                }
                if (value.getWeburl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getWeburl());
                }
            }
        };
    }

    /**
     * Writes all given messages in one transaction, so if any row fails nothing is committed. An
     * empty array commits an empty transaction.
     */
    @Override
    public void insertNoticeMessage(final NoticeMessage... messages) {
        // Room guard run first, so this blocking call is rejected while a suspending transaction
        // is in progress.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNoticeMessage.insert(messages);
            // Marks the batch for commit only after every row was inserted; endTransaction below
            // then commits, or rolls back if this line was never reached.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns all stored messages in a newly built list, empty rather than null when the table has
     * no rows. With no ORDER BY, row order is whatever SQLite yields.
     */
    @Override
    public List<NoticeMessage> loadAllNoticeMessages() {
        final String _sql = "SELECT `NoticeMessages`.`id` AS `id`, `NoticeMessages`.`pi` AS `pi`, `NoticeMessages`.`oi` AS `oi`, `NoticeMessages`.`ot` AS `ot`, `NoticeMessages`.`op` AS `op`, `NoticeMessages`.`pt` AS `pt`, `NoticeMessages`.`disp` AS `disp`, `NoticeMessages`.`head` AS `head`, `NoticeMessages`.`msg` AS `msg`, `NoticeMessages`.`noticetype` AS `noticetype`, `NoticeMessages`.`state` AS `state`, `NoticeMessages`.`presentid` AS `presentid`, `NoticeMessages`.`format` AS `format`, `NoticeMessages`.`schoolid` AS `schoolid`, `NoticeMessages`.`title` AS `title`, `NoticeMessages`.`weburl` AS `weburl` FROM NoticeMessages";
        // Pooled query with no arguments, handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Cursor opened without copying and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is found by name once, so a column absent from the result throws before
            // any row is copied.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
            final int _cursorIndexOfOi = CursorUtil.getColumnIndexOrThrow(_cursor, "oi");
            final int _cursorIndexOfOt = CursorUtil.getColumnIndexOrThrow(_cursor, "ot");
            final int _cursorIndexOfOp = CursorUtil.getColumnIndexOrThrow(_cursor, "op");
            final int _cursorIndexOfPt = CursorUtil.getColumnIndexOrThrow(_cursor, "pt");
            final int _cursorIndexOfDisp = CursorUtil.getColumnIndexOrThrow(_cursor, "disp");
            final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
            final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            final int _cursorIndexOfNoticetype = CursorUtil.getColumnIndexOrThrow(_cursor, "noticetype");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfPresentid = CursorUtil.getColumnIndexOrThrow(_cursor, "presentid");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfSchoolid = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfWeburl = CursorUtil.getColumnIndexOrThrow(_cursor, "weburl");
            // Capacity is taken from the cursor's row count, so the list need not grow while
            // filling.
            final List<NoticeMessage> _result = new ArrayList<NoticeMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoticeMessage _item;
                _item = new NoticeMessage();
                final Long _tmpId;
                // id is the only numeric column checked for NULL, so a stored NULL stays null
                // instead of becoming 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpPi;
                // String columns map a stored NULL to null explicitly.
                if (_cursor.isNull(_cursorIndexOfPi)) {
                    _tmpPi = null;
                } else {
                    _tmpPi = _cursor.getString(_cursorIndexOfPi);
                }
                _item.setPi(_tmpPi);
                final long _tmpOi;
                // Numeric columns are read straight into primitives: oi, pt, presentid and
                // schoolid as long, the rest as int, matching the setter types.
                _tmpOi = _cursor.getLong(_cursorIndexOfOi);
                _item.setOi(_tmpOi);
                final int _tmpOt;
                _tmpOt = _cursor.getInt(_cursorIndexOfOt);
                _item.setOt(_tmpOt);
                final int _tmpOp;
                _tmpOp = _cursor.getInt(_cursorIndexOfOp);
                _item.setOp(_tmpOp);
                final long _tmpPt;
                _tmpPt = _cursor.getLong(_cursorIndexOfPt);
                _item.setPt(_tmpPt);
                final int _tmpDisp;
                _tmpDisp = _cursor.getInt(_cursorIndexOfDisp);
                _item.setDisp(_tmpDisp);
                final String _tmpHead;
                if (_cursor.isNull(_cursorIndexOfHead)) {
                    _tmpHead = null;
                } else {
                    _tmpHead = _cursor.getString(_cursorIndexOfHead);
                }
                _item.setHead(_tmpHead);
                final String _tmpMsg;
                if (_cursor.isNull(_cursorIndexOfMsg)) {
                    _tmpMsg = null;
                } else {
                    _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                }
                _item.setMsg(_tmpMsg);
                final int _tmpNoticetype;
                _tmpNoticetype = _cursor.getInt(_cursorIndexOfNoticetype);
                _item.setNoticetype(_tmpNoticetype);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final long _tmpPresentid;
                _tmpPresentid = _cursor.getLong(_cursorIndexOfPresentid);
                _item.setPresentid(_tmpPresentid);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _item.setFormat(_tmpFormat);
                final long _tmpSchoolid;
                _tmpSchoolid = _cursor.getLong(_cursorIndexOfSchoolid);
                _item.setSchoolid(_tmpSchoolid);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpWeburl;
                if (_cursor.isNull(_cursorIndexOfWeburl)) {
                    _tmpWeburl = null;
                } else {
                    _tmpWeburl = _cursor.getString(_cursorIndexOfWeburl);
                }
                _item.setWeburl(_tmpWeburl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a lookup or read throws, so the cursor is closed and the pooled query
            // returned.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column maps directly to a long, int or string without a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
