/*
 * Gates clicks by time. A call is allowed when at least 500 ms have passed since the previous
 * call, and every call, allowed or not, restarts that interval.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

/**
 * description: 防止重复点击
 */
public class ClickUtils {

    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true 表示距上次点击已超过 MIN_DELAY_TIME 毫秒, 这次点击可以处理
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean allowed = now - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = now;
        return allowed;
    }
}
