package com.velmerex.tagazine.app;

import com.velmerex.tagazine.view.MainActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MainActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeHomepage {
    private AllActivitiesModule_ContributeHomepage() {
    }

    public interface MainActivitySubcomponent extends AndroidInjector {
        abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
