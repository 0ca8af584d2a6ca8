/*
 * Every format method ends in formateDate, which builds a new SimpleDateFormat with Locale.CHINA
 * on each call, so no formatter is shared between calls or threads. The Calendar-based helpers
 * read the default time zone. getWeekDateByCalendar works on a clone and leaves the caller's
 * calendar unchanged.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date formatting for the older screens. Times are epoch milliseconds.
 */
public class DateUtil {

    public static String formateDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDateCustom(long time, String pattern) {
        return formateDate(time, pattern);
    }

    public static String formatDateDT(long time) {
        return formateDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateDM(long time) {
        return formateDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateD(long time) {
        return formateDate(time, "yyyy-MM-dd");
    }

    public static String formatDateDN(long time) {
        return formateDate(time, "yyyy年MM月dd日");
    }

    /**
     * How long ago: "刚刚" within a minute, then minutes and hours, "昨天 HH:mm" for yesterday,
     * and the date after that.
     */
    public static String getDate(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        // The tests run from the nearest times outward; e.g. 90 s ago fails the minute test and
        // gives 90000 / 60000 = 1, so the result is 1分钟前.
        if (diff >= 0 && diff < DateUtils.MINUTE_IN_MILLIS) {
            return "刚刚";
        }
        if (diff >= 0 && diff < DateUtils.HOUR_IN_MILLIS) {
            return diff / DateUtils.MINUTE_IN_MILLIS + "分钟前";
        }
        // From one hour on, a time still within today shows whole hours, e.g. 3 h 40 min ago gives
        // 3小时前.
        if (DateUtils.isToday(time)) {
            return diff / DateUtils.HOUR_IN_MILLIS + "小时前";
        }
        // Adding a day lands on today only when the time was yesterday, so this catches the times
        // from yesterday that passed the hour checks.
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return "昨天 " + formateDate(time, "HH:mm");
        }
        // Older times fall through to the platform's numeric date in the device locale.
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    public static int getYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar.MONTH counts from 0, hence the + 1.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getWeekOfYear(Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Monday is 1 and Sunday 7.
     */
    public static int getDayOfWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; subtracting one makes Sunday 0, which is
        // then mapped to 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /**
     * The seven days, Monday first, of the calendar's week: entry 0 holds "yyyy年MM月dd日",
     * entry 1 the day of the month.
     */
    public static List<String[]> getWeekDateByCalendar(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        // Steps back to Monday: on a Wednesday getDayOfWeek is 3, so the clone moves by -2; on a
        // Sunday it moves back 6 days.
        c.add(Calendar.DAY_OF_MONTH, 1 - getDayOfWeek(c));
        String[] dates = new String[7];
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            dates[i] = formateDate(c.getTimeInMillis(), "yyyy年MM月dd日");
            days[i] = formateDate(c.getTimeInMillis(), "dd");
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<String[]> list = new ArrayList<>();
        list.add(dates);
        list.add(days);
        return list;
    }
}
