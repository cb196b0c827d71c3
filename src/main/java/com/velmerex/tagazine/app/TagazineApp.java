package com.velmerex.tagazine.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.dranedex.socialmodule.ShareConfig;
import com.velmerex.base.analytics.Analytics;
import com.velmerex.base.app.AppModule;
import com.velmerex.service.push.JPushHelper;
import com.velmerex.tagazine.R;

import io.fabric.sdk.android.Fabric;

/**
 * The application: runs BaseApp's init hooks, then builds the dependency graph and injects itself.
 */
public class TagazineApp extends BaseInjectApp {
    static final String CHANNEL_DEFAULT = "default";

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentImpl.newBuilder()
                .setBaseApp(new AppModule(this))
                .build()
                .inject(this);
        JPushHelper.init(this);
    }

    @Override
    protected void initShare() {
        ShareConfig.getInstance().setShareTitle(getString(R.string.app_name));
    }

    @Override
    protected void initCrashReport() {
        Fabric.with(this, new Crashlytics());
    }

    @Override
    protected void initMTA() {
        // Tencent MTA has no SDK in this build (nothing in the code calls it), so nothing starts.
    }

    @Override
    protected void initTinker() {
        // TinkerApplication's stand-in loads no patch, so there is nothing to install.
    }

    @Override
    protected void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_DEFAULT,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    protected void initAnalyze() {
        Analytics.init(this);
    }
}
