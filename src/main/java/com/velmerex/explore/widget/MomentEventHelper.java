/*
 * Empty static bodies that the OnEventListener default methods delegate to, so any callback a
 * listener does not override does nothing.
 */
package com.velmerex.explore.widget;

import com.velmerex.data.model.MomentDetail;

/**
 * No-op fallbacks for the {@link FoldCommentView.OnEventListener} callbacks.
 */
public abstract class MomentEventHelper {

    /**
     * Each method ignores its arguments and returns at once.
     */
    public static void onMore(FoldCommentView.OnEventListener eventListener, MomentDetail momentDetail) {
    }

    public static void onFollowUser(FoldCommentView.OnEventListener eventListener, MomentDetail momentDetail) {
    }

    public static void gotoCommentList(FoldCommentView.OnEventListener eventListener, MomentDetail momentDetail, boolean isInputOn) {
    }

    public static void onLike(FoldCommentView.OnEventListener eventListener, MomentDetail momentDetail) {
    }

    public static void onDoubleLike(FoldCommentView.OnEventListener eventListener, MomentDetail momentDetail) {
    }

    public static void onMuteChange(FoldCommentView.OnEventListener eventListener, int newMuteValue) {
    }
}
