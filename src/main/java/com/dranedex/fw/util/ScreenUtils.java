/*
 * Screen size in pixels from the context's display metrics, a device id kept in the private device
 * preferences, and intents that open this app's settings screens.
 */
package com.dranedex.fw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 屏幕尺寸与系统设置页
 */
public class ScreenUtils {

    private static final String PREF_DEVICE = "device";
    private static final String KEY_UUID = "uuid";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设备标识：第一次调用时生成随机UUID并保存，以后一直返回同一个值
     */
    public static synchronized String getUuid(Context context) {
        // synchronized keeps two threads from creating and storing different ids; apply writes in
        // the background, but the new value is returned at once. Clearing app data removes the
        // stored id, and the next call makes a new one.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * 打开本应用的系统设置页（用于开启被拒绝的权限）
     */
    public static void openAppSettings(Activity activity) {
        // Points at this package's details screen through a package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 打开本应用的通知设置页，API 26 以下打开应用设置页
     */
    public static void openNotificationSettings(Activity activity) {
        // The notification settings action and EXTRA_APP_PACKAGE are only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            openAppSettings(activity);
        }
    }
}
