/*
 * Base Application that installs MultiDex while the base context is attached. In onCreate it
 * records itself as the static instance, then runs six init hooks that subclasses supply, in a
 * fixed order.
 */
package com.velmerex.base.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.dranedex.fw.log.LogUtils;
import com.tencent.tinker.loader.app.TinkerApplication;

public abstract class BaseApp extends TinkerApplication {

    public static boolean alive;
    private static BaseApp sINSTANCE;

    protected BaseApp() {
        super(7);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init hooks so they and getContext can reach the instance; calling
        // getContext before this point throws NullPointerException.
        sINSTANCE = this;
        LogUtils.setLog(0);

        initShare();
        initCrashReport();
        initMTA();
        initTinker();
        initNotificationChannel();
        initAnalyze();
    }

    public static Context getContext() {
        return sINSTANCE.getApplicationContext();
    }

    protected abstract void initShare();

    protected abstract void initCrashReport();

    protected abstract void initMTA();

    protected abstract void initTinker();

    protected abstract void initNotificationChannel();

    protected abstract void initAnalyze();
}
