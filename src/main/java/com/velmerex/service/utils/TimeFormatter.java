/*
 * Formats dates as short Chinese strings. formatTimeAgo gives relative text for anything under 30
 * days old and falls back to TimeUtil.formatDate beyond that. formatDate drops the year for dates
 * in the current year.
 */
package com.velmerex.service.utils;

import com.velmerex.data.local.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {


    public static String formatTimeAgo(Date date){
        // A date in the future gives a negative difference, which is below one minute and so shows
        // as 刚刚.
        long time = System.currentTimeMillis() - date.getTime();
        String text = "";
        long min = 1000*60L; // 1分钟
        long hour = 1000*60*60L; // 1小时
        long day = 1000*60*60*24L; // 1天
        if(time < min){
            text = "刚刚";
        }else if(time < hour){
            // min now holds the count of minutes, and integer division rounds down; for example,
            // 150000 ms / 60000 = 2, which gives "2分钟前".
            min = time/min;
            text = min+"分钟前";
        }else if(time < day){
            hour = time/hour;
            text = hour+"小时前";
        }else if(time < 30*day){
            day = time/day;
            text = day+"天前";
        } else{
            text = TimeUtil.formatDate(date.getTime());
        }
        return text;
    }

    public static String formatDate(Date date){
        Calendar curCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Compares only the year field against the current year, using the default time zone.
        String pattern = curCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                ? "M月d日" : "y年M月d日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
