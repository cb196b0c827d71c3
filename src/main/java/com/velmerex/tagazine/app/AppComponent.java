package com.velmerex.tagazine.app;

/**
 * The app's dependency graph, built by hand in AppComponentImpl.
 */
public interface AppComponent {
    void inject(BaseInjectApp app);
}
