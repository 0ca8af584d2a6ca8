/*
 * Stores and reads values in one private preferences file and picks the typed accessor from the
 * runtime class of the value or the default. put, get and remove all open the same file through
 * sp().
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * description: SharedPreferences存取, 值的类型由传入的对象(或默认值)决定
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "xfz_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存String、Integer、Boolean、Float、Long; 其他对象按toString()保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything else, including null, is stored as its String.valueOf text. For example,
            // put with 1.5d stores "1.5", and a null value stores "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes the file asynchronously.
        editor.apply();
    }

    /**
     * 按默认值的类型读取; 没有保存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default must match the stored type. Reading an int key with a Boolean default makes
        // SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Strings, doubles and other defaults are read as strings, so get with a 0d default
        // returns the String "1.5" rather than a Double.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
