/*
 * Serializable movie record with external id and cover, title, year, director list and category
 * string.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class Movie implements Serializable {

    private static final long serialVersionUID = -6782090988717296796L;
    public String extId;
    public String title;
    public int year;
    public List<String> directors;
    public String category;
    public String extCover;
}
