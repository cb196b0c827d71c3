/*
 * Moment extended with its author User, view, like and comment counts, a liked flag, and comment
 * and liker lists.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class MomentDetail extends Moment implements Serializable {
  private static final long serialVersionUID = -3198239059333501506L;
  public User user;
  public int browseCount; // 浏览量
  public int likeCount;
  public boolean liked;
  public List<Comment> comments;
  public List<User> likeUsers;
  public int commentCount;
}
