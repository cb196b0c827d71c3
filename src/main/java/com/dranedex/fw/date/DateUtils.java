/*
 * Date checks and formatting in the device's default time zone; each format call builds its own
 * SimpleDateFormat instead of sharing one.
 */
package com.dranedex.fw.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期判断与格式化（本地时区）
 */
public class DateUtils {

    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static boolean isToday(long time) {
        return isSameDay(new Date(time), new Date());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Two times fall on the same day only when year and day-of-year are both equal, so 23:59
        // and 00:01 the next day differ although only two minutes apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 例如 3月5日
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(time));
    }

    /**
     * 例如 星期一
     */
    public static String formatWeek(long time) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(time));
    }
}
