// Stand-in for Tencent Tinker's loader Application (com.tencent.tinker:tinker-android-loader), which no
// registry here serves. Hot patching is not available; this is a plain Application.
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class TinkerApplication extends Application {

    protected TinkerApplication(int tinkerFlags) {
    }
}
