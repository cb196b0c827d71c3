/*
 * Shows short or custom toasts. Every call with a null context or an empty message returns without
 * showing anything.
 */
package com.velmerex.uiview.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used so the toast does not hold the caller's context after it
        // is gone.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, int duration, int gravity) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        // Places the toast at the given gravity with zero x and y offsets.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 提示：屏幕居中、较长时间显示
     */
    public static void showTip(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, Gravity.CENTER);
    }
}
