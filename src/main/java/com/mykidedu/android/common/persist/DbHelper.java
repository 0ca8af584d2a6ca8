/*
 * Maps plain objects to SQLite rows by reflection. fields() lists a class's own non-static fields,
 * table() creates that class's table on first use, save() turns each field into a column value,
 * and findAllByWhere() builds new instances back from rows. Every public method goes through
 * table(), so no setup call is needed before the first query or insert. Columns are fixed when a
 * table is first created, and a field added later has no column. The where strings are raw SQL
 * fragments with optional ? arguments.
 */
package com.mykidedu.android.common.persist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The older screens' local store: one table per persist class, named after the class, one column
 * per field. Numbers and flags are stored as numbers, strings as text, lists and arrays as JSON.
 */
public class DbHelper {

    /**
     * Serializes the fields that are neither numbers, flags nor strings, such as lists, and parses
     * them back in read().
     */
    private static final Gson GSON = new Gson();

    private final SQLiteDatabase db;
    /**
     * Simple names of the classes whose CREATE statement this helper has already run, so the
     * statement runs once per class per helper.
     */
    private final Set<String> tables = new HashSet<String>();

    /**
     * Opens the database file, or creates it, in the app's private storage.
     */
    public DbHelper(Context context, String name) {
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    /**
     * Passes no selection arguments, so the where clause must carry its values inline.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy, String limit) {
        return findAllByWhere(clazz, where, null, orderBy, limit);
    }

    /**
     * Each row becomes a new instance. A field whose column is missing or NULL keeps the default
     * from the no-arg constructor. orderBy and limit are passed to SQLite as written, e.g. "time
     * DESC" and "20".
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String[] args, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(clazz), null, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-arg constructor. Reflection failures are rethrown as
                // IllegalStateException carrying the class name.
                T item = clazz.newInstance();
                for (Field field : fields(clazz)) {
                    int i = cursor.getColumnIndex(field.getName());
                    // i is -1 for a field that has no column, for example one added after the
                    // table was created, because CREATE TABLE IF NOT EXISTS never changes an
                    // existing table.
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(item, read(cursor, i, field));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName(), e);
        } finally {
            // Closed in finally, so the cursor is released even when building an instance fails.
            cursor.close();
        }
        return list;
    }

    /**
     * Every call inserts a new row. Nothing here replaces an earlier row for the same object, so
     * callers wanting one row per item delete or update first.
     */
    public void save(Object item) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(item.getClass())) {
                Object value = field.get(item);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // A flag is stored as 1 or 0, and read() turns any non-zero value back into
                    // true.
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    // Any other type, e.g. a List, is stored as JSON text and parsed back in
                    // read() against the field's generic type.
                    values.put(field.getName(), GSON.toJson(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(item.getClass().getName(), e);
        }
        db.insert(table(item.getClass()), null, values);
    }

    public int count(Class<?> clazz, String where, String... args) {
        // queryNumEntries returns a long, which is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(db, table(clazz), where, args);
    }

    /**
     * values bypass save()'s mapping. Keys must be field names, and flags must be given as 1 or 0
     * to read back correctly.
     */
    public int update(Class<?> clazz, ContentValues values, String where, String... args) {
        return db.update(table(clazz), values, where, args);
    }

    public int deleteByWhere(Class<?> clazz, String where, String... args) {
        return db.delete(table(clazz), where, args);
    }

    /**
     * Picks the cursor getter from the field's declared type. Types not listed, such as float,
     * short or List, are parsed from the column text with Gson, so a stored 2.5 read as text "2.5"
     * becomes a float 2.5.
     */
    private Object read(Cursor cursor, int i, Field field) {
        Class<?> type = field.getType();
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(i) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == String.class) {
            return cursor.getString(i);
        }
        return GSON.fromJson(cursor.getString(i), field.getGenericType());
    }

    /**
     * synchronized because the tables set is shared. For MessageItem the statement begins "CREATE
     * TABLE IF NOT EXISTS MessageItem (eventId TEXT,holderId NUMERIC," and ends with "comed
     * NUMERIC)". Tables are keyed by simple name only.
     */
    private synchronized String table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (Field field : fields(clazz)) {
                Class<?> type = field.getType();
                // Primitives (boolean included), Number subclasses and Boolean get NUMERIC.
                // Everything else, strings and JSON alike, gets TEXT.
                boolean number = type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class;
                sql.append(field.getName()).append(number ? " NUMERIC," : " TEXT,");
            }
            // Turns the comma after the last column into the closing parenthesis.
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return name;
    }

    /**
     * Uses declared fields only, so fields inherited from a superclass are neither columns nor
     * read back.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            // Static and synthetic fields are skipped, so constants and generated fields never
            // become columns.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                // Opens private fields to the reflective get and set calls in save() and
                // findAllByWhere().
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }
}
