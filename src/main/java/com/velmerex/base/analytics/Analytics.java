/*
 * Static wrapper over the Umeng SDK: init configures it at startup, onResume and onPause forward
 * lifecycle calls to MobclickAgent for session tracking, and onEvent reports custom events with an
 * attribute map.
 */
package com.velmerex.base.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class Analytics {


    public static void init(Context context) {
        // SDK logging is turned off before init, so init itself logs nothing.
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", 1, null);
    }


    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 上报带属性的自定义事件
     */
    public static void onEvent(Context context, String event, Map<String,Object>map) {
        MobclickAgent.onEventObject(context, event, map);
    }
}
