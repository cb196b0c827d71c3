/*
 * Window-level display helpers: read the framework status bar height, toggle full-screen, and
 * switch status bar icons between dark and light. The icon switch uses the platform flag from API
 * 23 and otherwise tries two vendor window flags through reflection.
 */
package com.dranedex.fw.window;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏高度、全屏与状态栏图标颜色
 */
public class DimenUtils {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimen, which gives a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * light 为 true 时状态栏图标为深色。API 23 起用系统标记，以下版本用 MIUI / Flyme 的窗口标记（其他系统不变）。
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; the other system UI flags read
            // above are kept.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
            // Returning here keeps the reflection paths below for older releases only.
            return;
        }
        // Each vendor attempt has its own try, so a missing class or field in the first still lets
        // the second run; where neither exists the window is left as it was.
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkFlag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so passing the flag or 0 as the value sets or
            // clears just that bit.
            setExtraFlags.invoke(window, light ? darkFlag : 0, darkFlag);
        } catch (Exception ignored) {
            // 不是MIUI
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, light ? value | bit : value & ~bit);
            // The field is changed on the attributes object, so setAttributes is needed to apply
            // it.
            window.setAttributes(lp);
        } catch (Exception ignored) {
            // 不是Flyme
        }
    }

    public static void setStatusBarLightMode(Window window, boolean light) {
        setLightStatusBar(window, light);
    }
}
