/*
 * Static wrappers over the JPush SDK. init turns on debug mode and initialises with the
 * application context; the other methods read the registration id or clear shown notifications.
 */
package com.velmerex.service.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushHelper {

    public static void init(Context context) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context.getApplicationContext());
    }

    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }


    public static void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    public static void clearNotification(Context context, int id) {
        JPushInterface.clearNotificationById(context, id);
    }
}
