package com.velmerex.mine.widget;

/**
 * Callbacks raised by HeadHeadView and MineHeadView. Each is skipped when no listener is set.
 */
public interface HeadEventListener {
    void gotoFollows();

    void gotoFans();

    void gotoEditInfo();

    void sendMsg();

    void finish();

    void showMore();

    void action();

    void viewProfile();

    void changeBG();
}
