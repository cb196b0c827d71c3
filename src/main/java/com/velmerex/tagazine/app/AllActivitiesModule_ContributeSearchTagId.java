package com.velmerex.tagazine.app;

import com.velmerex.dynamic.view.SearchTagIdActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SearchTagIdActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSearchTagId {
    private AllActivitiesModule_ContributeSearchTagId() {
    }

    public interface SearchTagIdActivitySubcomponent extends AndroidInjector {
        abstract class SearchTagIdActivityBuilder extends AndroidInjector.Builder<SearchTagIdActivity> {
        }
    }
}
