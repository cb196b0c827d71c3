// Stand-in for Crashlytics' Beta kit (class com.crashlytics.android.a.a under the short name that
// the kept copy com/crashlytics/android/a_2.java uses; Fabric/Crashlytics is not served by any registry).
// Reports nothing: this build has no crash-report service.
package com.crashlytics.android.a;

import io.fabric.sdk.android.Kit;

public class a extends Kit<Void> {
    @Override
    public String a() {
        return "0";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    protected Void d() {
        return null;
    }
}
