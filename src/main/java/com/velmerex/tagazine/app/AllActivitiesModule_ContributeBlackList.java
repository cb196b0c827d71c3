package com.velmerex.tagazine.app;

import com.velmerex.mine.view.BlackListActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of BlackListActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeBlackList {
    private AllActivitiesModule_ContributeBlackList() {
    }

    public interface BlackListActivitySubcomponent extends AndroidInjector {
        abstract class BlackListActivitySubcomponentBuilder extends AndroidInjector.Builder<BlackListActivity> {
        }
    }
}
