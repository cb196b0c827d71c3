// Stand-in for cn.jpush.android.api.JPushInterface (JPush Android SDK, not served by any registry).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Local push client: init gives the device a registration id (kept in preferences, the same on every
 * start) and announces it with the SDK's REGISTRATION broadcast; deliver/open play the pushes sent to it.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String PREFS = "jpush_standin";
    private static boolean debug;
    private static final Map<Integer, String> EXTRAS = new HashMap<>();
    private static int lastNotificationId;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs.edit().putString("registration_id", id).apply();
        }
        if (debug) {
            Log.d("JPush", "registration id " + id);
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    /** The registration id, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", "");
    }

    /**
     * What the JPush cloud does with a push to registrationId: on this device it shows the notification
     * and broadcasts NOTIFICATION_RECEIVED with its id and extras JSON. Returns the id, 0 if not ours.
     */
    public static int deliver(Context context, String registrationId, String title, String extras) {
        if (registrationId == null || !registrationId.equals(getRegistrationID(context))) {
            return 0;
        }
        int id = ++lastNotificationId;
        EXTRAS.put(id, extras);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(context, "jpush").setContentTitle(title)
                .setSmallIcon(android.R.drawable.stat_notify_chat).build());
        context.sendBroadcast(notificationIntent(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", id));
        return id;
    }

    /** The user taps the notification: it goes away and NOTIFICATION_OPENED carries its id and extras. */
    public static void open(Context context, int id) {
        clearNotificationById(context, id);
        context.sendBroadcast(notificationIntent(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", id));
    }

    private static Intent notificationIntent(Context context, String action, int id) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", id).putExtra("cn.jpush.android.EXTRA", EXTRAS.get(id));
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
