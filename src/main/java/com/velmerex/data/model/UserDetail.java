/*
 * User extended with profile, location, phone, tag and count fields. copyValue merges edited
 * profile text and image fields from another instance into this one. Friend builds on this class.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.Date;

public class UserDetail extends User implements Serializable {
  private static final long serialVersionUID = 5420292203871591425L;
  public String bgImg;
  public String countryCode;
  public String tagId;
  public String city;
  public Date createTime;
  public String province;
  public String birthday;
  public String signature;
  public String phone;
  public Integer fansCount;
  public Integer idolCount;
  public Integer mutualFollowCount;
  public Integer footprint;

  /**
   * Copies only birthday, city, province, nickname, profileImg, signature and bgImg, each one only
   * when it is non-null. Counts, phone, tagId, countryCode, createTime, id, gender and follow
   * states are never touched. For example, an argument with just signature set updates the
   * signature alone. A null field cannot clear an existing value, and a null argument throws
   * NullPointerException.
   */
  public void copyValue(UserDetail userDetail) {
    if (userDetail.birthday != null) {
      this.birthday = userDetail.birthday;
    }
    if (userDetail.city != null) {
      this.city = userDetail.city;
    }
    if (userDetail.province != null) {
      this.province = userDetail.province;
    }
    if (userDetail.nickname != null) {
      this.nickname = userDetail.nickname;
    }
    if (userDetail.profileImg != null) {
      this.profileImg = userDetail.profileImg;
    }
    if (userDetail.signature != null) {
      this.signature = userDetail.signature;
    }
    if (userDetail.bgImg != null) {
      this.bgImg = userDetail.bgImg;
    }
  }

}
