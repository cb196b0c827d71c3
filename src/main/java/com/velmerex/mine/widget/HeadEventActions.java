/*
 * Static entry points for clicks on parts of a user header, each given the HeadEventListener to
 * report to; the class is abstract and keeps no state.
 */
package com.velmerex.mine.widget;

/**
 * 事件行为/入口
 */
public abstract class HeadEventActions {
    public static void onAvatarClick(HeadEventListener listener) {

    }

    public static void onNameClick(HeadEventListener listener) {

    }

    public static void onFollowClick(HeadEventListener listener) {

    }

    public static void onEditClick(HeadEventListener listener) {

    }

    public static void onMoreClick(HeadEventListener listener) {

    }
}
