/*
 * Serializable group of Article records under one publish date; PeriodicalDetail keeps a list of
 * these.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DailyArticles implements Serializable {
  private static final long serialVersionUID = -252287703106035577L;
  public List<Article> articles;
  public Date publishDate;
}
