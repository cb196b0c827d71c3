/*
 * Callbacks that the profile header views raise on taps; the default methods do nothing, so an
 * implementer overrides only the ones it handles.
 */
package com.velmerex.mine.widget;

public interface HeadEventListener {
    void gotoFollows();

    void gotoFans();

    default void gotoEditInfo() {
    }

    default void sendMsg() {
    }

    default void finish() {
    }

    void showMore();

    default void action() {
    }

    void viewProfile();

    default void changeBG() {
    }
}
