package com.velmerex.tagazine.app;

import com.velmerex.login.view.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SplashActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSplash {
    private AllActivitiesModule_ContributeSplash() {
    }

    public interface SplashActivitySubcomponent extends AndroidInjector {
        abstract class SplashActivitySubcomponentBuilder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
