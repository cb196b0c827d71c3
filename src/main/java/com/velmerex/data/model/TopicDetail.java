/*
 * Topic record with subtitle, string begin and end times, status and pop count.
 */
package com.velmerex.data.model;

public class TopicDetail {
  public String id;
  public String title;
  public String subtitle;
  public String beginTime;
  public String endTime;
  public int status;
  public int pop = 0;
  public String bannerImg;
}
