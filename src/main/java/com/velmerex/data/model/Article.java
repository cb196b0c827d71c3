/*
 * Serializable article record with int type and source codes, text fields and an author User;
 * DailyArticles holds lists of these.
 */
package com.velmerex.data.model;

import java.io.Serializable;

public class Article implements Serializable{
    private static final long serialVersionUID = 5100271546232308068L;
    public long id;
    public int type;
    public String title;
    public String subTitle;
    public int source;
    public String cover;
    public String summary;
    public String content;
    public User author;
}
