/*
 * Formats epoch milliseconds for display with Locale.CHINA patterns. getTimeShowString compares
 * the time with day boundaries taken from the current moment in the default time zone and picks
 * one of five buckets. format builds a new SimpleDateFormat on each call, since that class is not
 * thread-safe and is not kept in a shared field.
 */
package com.velmerex.data.local;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息与列表的时间显示
 */
public class TimeUtil {

    /**
     * 今天：HH:mm；昨天：昨天 HH:mm；七天内：星期X HH:mm；今年：M月d日 HH:mm；更早：yyyy年M月d日 HH:mm。
     * abbreviate 为 true 时，除今天外都不带时分。
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);

        // Midnight today. The clone keeps now intact for the year comparison below.
        Calendar todayStart = (Calendar) now.clone();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Calendar yesterdayStart = (Calendar) todayStart.clone();
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        Calendar weekStart = (Calendar) todayStart.clone();
        // Midnight six days back, so together with today the weekday bucket spans seven calendar
        // days. Example: today is Wednesday, so weekStart is the previous Thursday at 00:00. A
        // time last Friday is before Tuesday 00:00 but not before weekStart, so it shows as a
        // weekday name.
        weekStart.add(Calendar.DAY_OF_MONTH, -6);

        String dayPart;
        // A time in the future is also not before todayStart, so it shows as plain HH:mm.
        if (!time.before(todayStart)) {
            return format("HH:mm", milliseconds);
        } else if (!time.before(yesterdayStart)) {
            dayPart = "昨天";
        } else if (!time.before(weekStart)) {
            dayPart = format("EEEE", milliseconds);
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            dayPart = format("M月d日", milliseconds);
        } else {
            dayPart = format("yyyy年M月d日", milliseconds);
        }
        return abbreviate ? dayPart : dayPart + " " + format("HH:mm", milliseconds);
    }

    /**
     * 例如 2018-03-05
     */
    public static String formatDate(long milliseconds) {
        return format("yyyy-MM-dd", milliseconds);
    }

    private static String format(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }
}
