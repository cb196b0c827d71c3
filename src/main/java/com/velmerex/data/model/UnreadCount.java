/*
 * Unread like, comment, follow and message counts.
 */
package com.velmerex.data.model;

public class UnreadCount {
  public int likeCount;
  public int commentCount;
  public int followCount;
  public int messageCount;

  /**
   * Sums all four counts; for example, 2 likes, 1 comment, 0 follows and 3 messages give 6.
   */
  public int getAll() {
    return likeCount + followCount + commentCount + messageCount;
  }
}
