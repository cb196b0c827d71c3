/*
 * Moments grouped under one year and month.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class MonthlyMoment implements Serializable {
    public int year;
    public int month;
    public List<Moment> moments;
}
