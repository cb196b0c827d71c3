package com.velmerex.tagazine.app;

import com.velmerex.publish.view.ChooseMarkUserActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ChooseMarkUserActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeChooseMark {
    private AllActivitiesModule_ContributeChooseMark() {
    }

    public interface ChooseMarkUserActivitySubcomponent extends AndroidInjector {
        abstract class ChooseMarkUserActivitySubcomponentBuilder extends AndroidInjector.Builder<ChooseMarkUserActivity> {
        }
    }
}
