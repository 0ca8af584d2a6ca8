/*
 * Static wrappers over android.util.Log that share one tag. String.valueOf turns a null message
 * into the text "null" before it reaches Log.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.util;

import android.util.Log;

/**
 * description: 日志工具, 所有日志使用同一个TAG
 */
public class LogUtil {

    private static final String TAG = "xfzlog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
