/*
 * Integer codes for gender, for both directions of a follow relation and for relationship actions,
 * plus one notification action string.
 */
package com.velmerex.data.local;

public class Constant {

    public static final int MALE = 1;
    public static final int FEMALE = 2;
    // 关注状态
    public static final int FOLLOWSTATE_INIT = 1;
    public static final int FOLLOWSTATE_APPLYING = 2;
    public static final int FOLLOWSTATE_FINISH = 3;
    // 被关注状态
    public static final int FOLLOWEDSTATE_INIT = 1;
    public static final int FOLLOWEDSTATE_APPLYED = 2;
    public static final int FOLLOWEDSTATE_FINISH = 3;

    /**
     * Action codes start at 0, unlike the state codes above, which start at 1.
     */
    public final static int ACTION_TYPE_BLACK = 0;//拉黑
    public final static int ACTION_TYPE_REMOVE_BLACK = 1;//取消拉黑
    public final static int ACTION_TYPE_APPLYING = 2;//申请好友中
    public final static int ACTION_TYPE_APPLY_SUCCESS = 3;//已申请好友
    public final static int ACTION_TYPE_CANCEL = 4;//取消申请
    public final static int ACTION_TYPE_REMOVE_FANS = 5;//移除粉丝

    public final static String ACTION_NOTIFICATION_INCOME = "com.velmerex.tagazine.notification.income";

}
