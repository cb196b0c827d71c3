package com.velmerex.tagazine.app;

import com.velmerex.dynamic.view.ApplyingListActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ApplyingListActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeFansTask {
    private AllActivitiesModule_ContributeFansTask() {
    }

    public interface ApplyingListActivitySubcomponent extends AndroidInjector {
        abstract class ApplyingListActivitySubcomponentBuilder extends AndroidInjector.Builder<ApplyingListActivity> {
        }
    }
}
