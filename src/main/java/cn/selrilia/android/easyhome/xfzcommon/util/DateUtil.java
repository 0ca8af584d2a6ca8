/*
 * Formats millisecond timestamps with fixed patterns, parses a yyyy-MM-dd string back into a Date,
 * and derives whole years of age from such a string. A new SimpleDateFormat is built on every call
 * because one instance must not be shared across threads.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description: 日期工具, 时间参数都是毫秒时间戳
 */
public class DateUtil {

    public static final String FORMAT_DN = "yyyy-MM-dd";
    public static final String FORMAT_DM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DT = "yyyy-MM-dd HH:mm:ss";

    public static String formatDateCustom(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDateDN(long time) {
        return formatDateCustom(time, FORMAT_DN);
    }

    public static String formatDateDM(long time) {
        return formatDateCustom(time, FORMAT_DM);
    }

    public static String formatDateDT(long time) {
        return formatDateCustom(time, FORMAT_DT);
    }

    /**
     * "yyyy-MM-dd" 字符串转日期, 不能解析时返回null
     */
    public static Date strToDateLong(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        // The ParsePosition overload returns null instead of throwing when the text cannot be
        // parsed.
        return new SimpleDateFormat(FORMAT_DN, Locale.getDefault()).parse(str, new ParsePosition(0));
    }

    /**
     * 由出生日期("yyyy-MM-dd")计算周岁, 不能解析或还未出生时返回0
     */
    public static int getAge(String birthday) {
        Date birth = strToDateLong(birthday);
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year is taken off when this year's birthday has not come yet. Someone born on day 15
        // of month 6 is 23, not 24, on day 14 of month 6 of the 24th year after.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }
}
