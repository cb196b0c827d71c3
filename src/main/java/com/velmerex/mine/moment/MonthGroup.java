/*
 * Holds one month's moment data with its label, count and year.
 */
package com.velmerex.mine.moment;

import com.velmerex.data.model.MonthlyMoment;

/**
 * 月的展示
 */
public class MonthGroup {

    public String label;

    public MonthlyMoment month;

    public int count;

    public int year;
}
