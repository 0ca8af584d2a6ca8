/*
 * Sends OkHttp log messages to logcat at debug level in slices of at most 3000 characters, so a
 * 7000-character message becomes lines of 3000, 3000 and 1000. An empty message logs nothing.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * description: OkHttp日志的输出方式, 长日志按段输出以免被系统截断
 */
public class CustomLoggerInterceptor implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "newretrofit";
    private static final int MAX_LEN = 3000;

    @Override
    public void log(String message) {
        for (int i = 0; i < message.length(); i += MAX_LEN) {
            Log.d(TAG, message.substring(i, Math.min(message.length(), i + MAX_LEN)));
        }
    }
}
