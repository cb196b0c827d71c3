/*
 * Converts weekly moment results into Monday-based weeks, sorting each moment into a bucket for
 * its weekday.
 */
package com.velmerex.mine.moment;

import android.util.SparseArray;

import com.velmerex.data.model.SimpleMoment;
import com.velmerex.data.model.WeekMoment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 周的展示
 */
public class WeekGroup {
    public Calendar weekStart;
    public WeekMoment week;
    public SparseArray<List<SimpleMoment>> momentsByWeekday;

    public static void buildWeeks(List<WeekGroup> weeks, List<WeekMoment> results) {
        for (WeekMoment week : results) {
            WeekGroup weekGroup = new WeekGroup();
            weekGroup.week = week;
            // The first moment fixes the week, so each WeekMoment needs at least one moment.
            SimpleMoment startMoment = week.moments.get(0);
            weekGroup.weekStart = Calendar.getInstance();
            weekGroup.weekStart.setTime(startMoment.createTime);

            // Calendar numbers Sunday 1 to Saturday 7; adding 5 modulo 7 maps Monday to 0 and
            // Sunday to 6, so Wednesday (4) gives 2 and the date rolls back two days, keeping its
            // time of day.
            int i = (weekGroup.weekStart.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            //将日期回滚到该周一
            weekGroup.weekStart.add(Calendar.DATE, -i);

            weekGroup.momentsByWeekday = new SparseArray<>();
            // All seven buckets are created first so get(day) below never returns null.
            for (int j = 0; j < 7; j++) {
                weekGroup.momentsByWeekday.put(j, new ArrayList<>());
            }
            for (SimpleMoment moment : week.moments) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(moment.createTime);

                //0-周一 1-周二 ... 6-周日
                int day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                weekGroup.momentsByWeekday.get(day).add(moment);
            }
            weeks.add(weekGroup);
        }
    }
}
