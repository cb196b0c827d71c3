// Stand-in for Crashlytics' Answers kit (com.crashlytics.android.answers.Answers; Fabric/Crashlytics is not served by any registry).
// Reports nothing: this build has no crash-report service.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Void> {
    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
