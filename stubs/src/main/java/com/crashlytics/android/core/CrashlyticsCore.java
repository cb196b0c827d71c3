// Stand-in for Crashlytics' CrashlyticsCore kit (com.crashlytics.android.core.CrashlyticsCore; Fabric/Crashlytics is not served by any registry).
// Reports nothing: this build has no crash-report service.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {
    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics-core";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
