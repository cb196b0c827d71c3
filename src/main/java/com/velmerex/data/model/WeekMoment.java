/*
 * SimpleMoment list for one user, grouped by year, month and week.
 */
package com.velmerex.data.model;

import java.util.List;

public class WeekMoment {
    public int year;
    public int month;
    public int week;
    public long userId;
    public List<SimpleMoment> moments;
}
