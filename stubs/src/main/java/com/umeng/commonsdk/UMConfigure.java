// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common). The served jar is dex-processed bytecode
// that a JVM refuses to verify, so it can't run under Robolectric; analytics is an outside service and
// nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
