/*
 * Codes naming which part of a feed item to update, per the comments below.
 */
package com.velmerex.data.local;

public class PayloadConstant {

    //更新评论数和点赞数
    public static final int FEED_COMMENT = 1;
    //更新静音
    public static final int FEED_MUTE = 2;
    //更新发表时间
    public static final int FEED_TIME = 3;

}
