/* Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): writes to the platform log. */
package com.tencent.mars.xlog;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
