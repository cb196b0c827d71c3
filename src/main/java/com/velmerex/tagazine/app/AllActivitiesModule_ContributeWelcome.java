package com.velmerex.tagazine.app;

import com.velmerex.login.view.WelcomeActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of WelcomeActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeWelcome {
    private AllActivitiesModule_ContributeWelcome() {
    }

    public interface WelcomeActivitySubcomponent extends AndroidInjector {
        abstract class WelcomeActivityBuilder extends AndroidInjector.Builder<WelcomeActivity> {
        }
    }
}
