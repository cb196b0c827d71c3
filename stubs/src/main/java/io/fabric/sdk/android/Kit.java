// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served by any registry). Its abstract
// members carry the short names that the kept copy com/crashlytics/android/a_2.java overrides:
// a() = getVersion, b() = getIdentifier, d() = doInBackground.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public abstract String a();

    public abstract String b();

    protected abstract Result d();
}
