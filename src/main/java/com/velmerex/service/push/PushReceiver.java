/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom message, rich
 * push and connection events are only logged. Notification-received and notification-opened events
 * pass the EXTRA JSON to handleNotification. A received notification may send an in-app broadcast,
 * while an opened one goes to PushDispatcher for navigation. An exception anywhere in onReceive is
 * caught there and handling of that intent stops.
 */
package com.velmerex.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dranedex.fw.log.LogUtils;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.service.push.model.MsgNotification;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            android.util.Log.e("PushReceiver  onReceive ", "rrrrr");

            Bundle bundle = intent.getExtras();
            LogUtils.debug(getClass(), "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

            // The constant is written first, so a null action never throws in equals.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.debug(getClass(), "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug(getClass(), "[MyReceiver] 接收到推送下来的自定义消息: "
                        + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug(getClass(), "[MyReceiver] 接收到推送下来的通知");
                // The notification id is passed on so that a kicked broadcast can carry it.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // 处理推送的内容
                String message = intent.getStringExtra("cn.jpush.android.EXTRA");
                // true marks the received path, which only sends in-app broadcasts and never
                // navigates.
                handleNotification(context, message, notifactionId, true);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug(getClass(), "[MyReceiver] 用户点击打开了通知");
                // 处理点击通知，打开对应的Activity
                String message = intent.getStringExtra("cn.jpush.android.EXTRA");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // false marks the opened path, which passes the parsed notification to
                // PushDispatcher.
                handleNotification(context, message, notifactionId, false);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug(getClass(), "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // An intent without the flag is logged as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.info(getClass(), "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.debug(getClass(), "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private String formatExtras(Bundle bundle) {
        // Typed getters are used for the int and boolean keys. The EXTRA entry never appears in
        // the result: if it is empty a debug line is logged, and otherwise nothing is appended.
        // Every other key is appended through the untyped get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.debug(getClass(), "This message has no Extra data");
                    continue;
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    /**
     * The JSON is parsed into MsgNotification before the branch. The received path returns early
     * on a missing notification or tag; the opened path relies on dispatchNotification's own null
     * check.
     */
    private void handleNotification(Context context, String message, int notifactionId, boolean RECEIVED) {
        try {
            MsgNotification notification = new GsonDelegate().fromJson(message, MsgNotification.class);

            if (RECEIVED) {
                if (notification == null || notification.tag == null)
                    return;
                if ("kicked".equals(notification.tag.getMt())) {
                    // setPackage limits delivery to this app's own receivers. The broadcast
                    // carries the notification id, and all shown notifications are cleared after
                    // it is sent.
                    Intent intent = new Intent("com.velmerex.mine.receiver.LoginExceptionReceiver.ACTION");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("id", notifactionId);
                    context.sendBroadcast(intent);
                    JPushHelper.clearAllNotifications(context);
                } else if ("page".equals(notification.tag.getMt())) {
                    // Only a page notification whose URL is exactly "notification" sends the
                    // income broadcast; other page URLs do nothing when received.
                    if ("notification".equals(notification.tag.getUrl())) {
                        Intent intent = new Intent("com.velmerex.tagazine.notification.income");
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }
                } else if ("web".equals(notification.tag.getMt())) {
                }
            } else {
                PushDispatcher.dispatchNotification(context, notification);
            }
        } catch (Exception e) {
            // Parse and dispatch errors are printed here, so they never reach onReceive.
            e.printStackTrace();
        }
    }
}
