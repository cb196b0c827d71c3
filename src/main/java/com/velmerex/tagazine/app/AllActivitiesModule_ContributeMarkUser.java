package com.velmerex.tagazine.app;

import com.velmerex.publish.view.MarkUserActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MarkUserActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMarkUser {
    private AllActivitiesModule_ContributeMarkUser() {
    }

    public interface MarkUserActivitySubcomponent extends AndroidInjector {
        abstract class MarkUserActivitySubcomponentBuilder extends AndroidInjector.Builder<MarkUserActivity> {
        }
    }
}
