/*
 * Serializable issue record with id, number string, cover, and begin and end dates.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.Date;

public class Periodical implements Serializable {
  private static final long serialVersionUID = -1936563123375333598L;
  public long id;
  public String number;
  public String cover;
  public Date beginDate;
  public Date endDate;
}
