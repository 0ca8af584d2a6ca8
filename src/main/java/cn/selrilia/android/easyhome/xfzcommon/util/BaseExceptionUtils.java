/*
 * Maps a Throwable from a network request to a short Chinese message for the user. The types are
 * checked in a fixed order, with a generic text as the fallback.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * description: 把网络请求的异常转成给用户看的提示
 */
public class BaseExceptionUtils {

    public static String exceptionHandler(Throwable e) {
        // Only the outer type is checked; a cause wrapped inside another exception is not
        // unwrapped.
        if (e instanceof UnknownHostException || e instanceof NetworkErrorException) {
            return "网络不可用,请检查网络设置";
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            return "网络连接超时,请稍后重试";
        } else if (e instanceof ConnectException) {
            return "网络连接失败,请稍后重试";
        } else if (e instanceof HttpException) {
            // The HTTP status code is embedded in the message, so a 500 response reads
            // "服务器异常(500),请稍后重试".
            return "服务器异常(" + ((HttpException) e).code() + "),请稍后重试";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "未知错误";
    }
}
