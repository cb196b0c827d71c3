package com.velmerex.tagazine.app;

import com.velmerex.explore.view.IdolListActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of IdolListActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeIdolList {
    private AllActivitiesModule_ContributeIdolList() {
    }

    public interface IdolListActivitySubcomponent extends AndroidInjector {
        abstract class IdolListActivitySubcomponentBuilder extends AndroidInjector.Builder<IdolListActivity> {
        }
    }
}
