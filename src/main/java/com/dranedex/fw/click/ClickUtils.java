/*
 * Throttles clicks across the whole app through one static timestamp shared by all callers.
 */
package com.dranedex.fw.click;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {

    /**
     * 小于双击间隔（300ms），以免挡住双击
     */
    private static final long MIN_CLICK_INTERVAL = 100;

    private static long lastClickTime;

    /**
     * 距上一次被放行的点击不足 MIN_CLICK_INTERVAL 时返回 true；返回 false 时记下这次点击
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 1000, 1050 and 1120 ms give false, true and false in turn, because the blocked
        // click does not move lastClickTime.
        if (lastClickTime > 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
