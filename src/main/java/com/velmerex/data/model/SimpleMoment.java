/*
 * Lightweight moment holding only id, cover, type and creation time.
 */
package com.velmerex.data.model;

import java.util.Date;

public class SimpleMoment {
  public String id;
  public String cover;
  public int type;
  public Date createTime;
}
