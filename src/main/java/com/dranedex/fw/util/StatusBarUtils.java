/*
 * Thin Activity and Context helpers: status bar icon mode is passed on to DimenUtils, the soft
 * keyboard goes through InputMethodManager, and the app's own package info gives version name and
 * code.
 */
package com.dranedex.fw.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dranedex.fw.window.DimenUtils;

/**
 * 状态栏模式、软键盘、版本信息
 */
public class StatusBarUtils {

    /**
     * darkMode 为 true 时状态栏图标为深色（浅色背景用）
     */
    public static void setDarkMode(Activity activity, boolean darkMode) {
        DimenUtils.setLightStatusBar(activity.getWindow(), darkMode);
    }

    public static void showSoftInput(Activity activity, EditText editText) {
        // The field is made focusable before requestFocus, since a view that cannot take focus
        // refuses it and the keyboard would then have no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service both keyboard methods do nothing.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token that
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An unknown package or a missing version name both give an empty string; getVersionCode
        // returns 0 in the same case.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only; NameNotFoundException becomes null for
            // the two callers above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
