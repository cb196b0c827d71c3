// Stand-in for Crashlytics' CrashlyticsCore kit (class com.crashlytics.android.core.g under the short name that
// the kept copy com/crashlytics/android/a_2.java uses; Fabric/Crashlytics is not served by any registry).
// Reports nothing: this build has no crash-report service.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class g extends Kit<Void> {
    @Override
    public String a() {
        return "0";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics-core";
    }

    @Override
    protected Void d() {
        return null;
    }
}
