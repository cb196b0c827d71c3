// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:analytics): see UMConfigure. Page and event
// reports go nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
    }
}
