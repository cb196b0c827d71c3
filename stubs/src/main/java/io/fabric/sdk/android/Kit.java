// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served by any registry).
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public abstract String getVersion();

    public abstract String getIdentifier();

    protected abstract Result doInBackground();
}
