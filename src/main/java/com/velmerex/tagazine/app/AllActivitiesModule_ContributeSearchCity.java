package com.velmerex.tagazine.app;

import com.velmerex.mine.view.SearchCityActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SearchCityActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSearchCity {
    private AllActivitiesModule_ContributeSearchCity() {
    }

    public interface SearchCityActivitySubcomponent extends AndroidInjector {
        abstract class SearchCityActivityBuilder extends AndroidInjector.Builder<SearchCityActivity> {
        }
    }
}
