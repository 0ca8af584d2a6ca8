/*
 * Formats epoch-millisecond times as short Chinese labels, with nearer times getting more relative
 * wording. Day distances come from daysBetween, which zeroes the time of day on copies of both
 * calendars. Each pattern is formatted by a new SimpleDateFormat in the default locale and time
 * zone.
 */
package cn.selrilia.android.easyhome.teacher.imkit.third.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of messages and posts (epoch milliseconds) as shown in lists.
 */
public class TimeUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Chat times: today "HH:mm", yesterday "昨天 HH:mm", this week "星期X HH:mm", else "yyyy/MM/dd HH:mm". */
    public static String getMsgFormatTime(long msgTime) {
        Calendar now = Calendar.getInstance();
        Calendar msg = calendar(msgTime);
        String hm = format("HH:mm", msgTime);
        int days = daysBetween(msg, now);
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        } else if (days > 1 && days < 7 && msg.get(Calendar.DAY_OF_WEEK) < now.get(Calendar.DAY_OF_WEEK)) {
            return WEEK[msg.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
        }
        return format("yyyy/MM/dd HH:mm", msgTime);
    }

    /** The full date and time, "yyyy-MM-dd HH:mm". */
    public static String getMsgFormatTime2(long msgTime) {
        return format("yyyy-MM-dd HH:mm", msgTime);
    }

    /**
     * Post times: "刚刚" within a minute, "N分钟前" within the hour, then "今天 HH:mm", "昨天 HH:mm",
     * "MM-dd HH:mm" this year and "yyyy-MM-dd HH:mm" before.
     */
    public static String getMsgFormatTime4(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        // Future times skip both relative branches.
        if (diff >= 0 && diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000) {
            // Minutes are rounded down: 150000 ms gives "2分钟前".
            return diff / (60 * 1000) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = calendar(msgTime);
        int days = daysBetween(msg, now);
        if (days == 0) {
            return "今天 " + format("HH:mm", msgTime);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", msgTime);
        } else if (msg.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", msgTime);
        }
        return format("yyyy-MM-dd HH:mm", msgTime);
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /** Calendar days from a to b (0: the same day). */
    private static int daysBetween(Calendar a, Calendar b) {
        Calendar x = (Calendar) a.clone();
        Calendar y = (Calendar) b.clone();
        for (Calendar c : new Calendar[]{x, y}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs days that are not 24 hours long around daylight-saving changes. From
        // 23:50 yesterday to 00:10 today gives 1, and a later than b gives a negative count.
        return (int) Math.round((y.getTimeInMillis() - x.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
