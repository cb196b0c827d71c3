// Stand-in for Crashlytics' Beta kit (com.crashlytics.android.beta.Beta; Fabric/Crashlytics is not served by any registry).
// Reports nothing: this build has no crash-report service.
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit<Void> {
    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
