/*
 * Serializable video job holding a path, cover, filter config and value, and an int array target
 * size.
 */
package com.velmerex.data.local;

import java.io.Serializable;

public class VideoTask implements Serializable{

  private static final long serialVersionUID = -5362096343748441446L;
  public String path;
  public String cover;
  public String filterConfig = "";
  public int filterValue = 100;
  public int[] dstSize;
}
