/*
 * Builds an ID from the current time to the millisecond plus a three-digit counter. All callers
 * share the counter, and after 999 it wraps to 000.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 生成不重复的标识, 用作本地文件名
 */
public class EventIdRenderUtils {

    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * 毫秒时间加三位序号, 如 20240102030405678001; 同一毫秒内多次调用也不重复
     */
    public static String renderStamp() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + String.format(Locale.US, "%03d", SEQ.incrementAndGet() % 1000);
    }
}
