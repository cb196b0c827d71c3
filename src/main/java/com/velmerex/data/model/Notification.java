/*
 * Notification for a user with type, read flag, triggering User and related moment.
 */
package com.velmerex.data.model;

import java.util.Date;

public class Notification {
    public String id;
    public long userId;
    public int type;
    public LikeInfo likeInfo;
    public String momentId;
    public Moment moment;
    public CommentInfo commentInfo;
    public User triggerUser;
    public boolean read;
    public Date createTime;

    /**
     * LikeInfo and CommentInfo hold details for each notification kind; momentId appears both at
     * the top level and inside each nested class.
     */
    public static class LikeInfo {
        public String momentId;
    }

    public static class CommentInfo {
        public long commentId;
        public String momentId;
        public String content;
    }
}
