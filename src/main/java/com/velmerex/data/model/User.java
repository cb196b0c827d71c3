package com.velmerex.data.model;

import java.io.Serializable;

public class User implements Serializable {
  private static final long serialVersionUID = -2633706994957631881L;
  public Long id;
  public String nickname;
  public String profileImg;
  /**
   * These fields are boxed so an absent value stays null instead of defaulting to 0.
   */
  public Integer gender;
  public Integer followState;
  public Integer followedState;
}
