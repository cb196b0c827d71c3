/*
 * Periodical extended with its DailyArticles list, where each entry groups articles by publish
 * date.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class PeriodicalDetail extends Periodical implements Serializable {
  private static final long serialVersionUID = 3820571361796247247L;

  public List<DailyArticles> dailyArticles;
}
