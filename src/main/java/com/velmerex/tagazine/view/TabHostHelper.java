/*
 * Declares a static hook for binding a tab click listener with a selected index.
 */
package com.velmerex.tagazine.view;

/**
 * Tab 响应事件
 */
public abstract class TabHostHelper {

    public static void bindTabClickListener(TabHostView.OnTabClickListener listener, int selectedIndex) {
    }
}
