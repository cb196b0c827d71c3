/*
 * User settings stored as nullable wrappers for privacy, discovery, messaging and notification
 * toggles. copyValue merges another config into this one field by field and treats null as absent,
 * so a partial settings object can update an existing full one.
 */
package com.velmerex.data.model;

public class UserConfig {

  /**
   * Boxed Boolean, so copyValue can skip it when it is null instead of reading false.
   */
  public Boolean privateAccount;

  public Boolean findMeByPhone;

  public Boolean findMeByTagId;

  public Boolean findMeByQRCode;

  /**
   * Integer rather than int, so copyValue can tell an absent setting from 0.
   */
  public Integer messageSetting;

  public Boolean enableUserNotice;
  public Boolean enableLikeNotice;
  public Boolean enableCommentNotice;
  public Boolean enableFollowNotice;
  public Boolean enableFansNotice;
  public Boolean enableMessageNotice;
  public Boolean enableTagNotice;

  /**
   * Overwrites a field only when the other config's value is non-null, so existing values survive
   * a partial update. For example, another config with only enableLikeNotice=false changes that
   * one field and nothing else. Because null means "leave as is", this method cannot clear a field
   * back to null, and a null argument throws NullPointerException at the first check.
   */
  public void copyValue(UserConfig otherUserConfig) {
    if (otherUserConfig.privateAccount != null) {
      this.privateAccount = otherUserConfig.privateAccount;
    }
    if (otherUserConfig.findMeByPhone != null) {
      this.findMeByPhone = otherUserConfig.findMeByPhone;
    }
    if (otherUserConfig.findMeByTagId != null) {
      this.findMeByTagId = otherUserConfig.findMeByTagId;
    }
    if (otherUserConfig.findMeByQRCode != null) {
      this.findMeByQRCode = otherUserConfig.findMeByQRCode;
    }
    if (otherUserConfig.messageSetting != null) {
      this.messageSetting = otherUserConfig.messageSetting;
    }
    if (otherUserConfig.enableUserNotice != null) {
      this.enableUserNotice = otherUserConfig.enableUserNotice;
    }
    if (otherUserConfig.enableLikeNotice != null) {
      this.enableLikeNotice = otherUserConfig.enableLikeNotice;
    }
    if (otherUserConfig.enableCommentNotice != null) {
      this.enableCommentNotice = otherUserConfig.enableCommentNotice;
    }
    if (otherUserConfig.enableFollowNotice != null) {
      this.enableFollowNotice = otherUserConfig.enableFollowNotice;
    }
    if (otherUserConfig.enableFansNotice != null) {
      this.enableFansNotice = otherUserConfig.enableFansNotice;
    }
    if (otherUserConfig.enableMessageNotice != null) {
      this.enableMessageNotice = otherUserConfig.enableMessageNotice;
    }
    if (otherUserConfig.enableTagNotice != null) {
      this.enableTagNotice = otherUserConfig.enableTagNotice;
    }
  }

}
