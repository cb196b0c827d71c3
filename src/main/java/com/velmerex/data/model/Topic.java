/*
 * Serializable topic with title, begin time, pop count, banner and jump flag; create builds one
 * from a TopicDetail.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.Date;

public class Topic implements Serializable {
  private static final long serialVersionUID = 874717815283014595L;

  public String id;
  public String title;
  public Date beginTime;
  public int pop = 0;
  public String bannerImg;
  public boolean jump = true;

  /**
   * Copies id, title, pop and bannerImg; beginTime stays null because TopicDetail stores it as a
   * String, jump keeps its true default, and a null detail throws NullPointerException.
   */
  public static Topic create(TopicDetail detail) {
    Topic topic = new Topic();
    topic.id = detail.id;
    topic.title = detail.title;
    topic.pop = detail.pop;
    topic.bannerImg = detail.bannerImg;
    return topic;
  }
}
