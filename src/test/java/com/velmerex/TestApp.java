package com.velmerex;

import com.velmerex.base.app.BaseApp;

/**
 * The app's BaseApp with its init hooks left empty, for tests of the data layer.
 */
public class TestApp extends BaseApp {
    @Override protected void initShare() {}
    @Override protected void initCrashReport() {}
    @Override protected void initMTA() {}
    @Override protected void initTinker() {}
    @Override protected void initNotificationChannel() {}
    @Override protected void initAnalyze() {}
}
