package com.velmerex.tagazine.app;

import com.velmerex.publish.view.SearchMovieActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SearchMovieActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSearchMovie {
    private AllActivitiesModule_ContributeSearchMovie() {
    }

    public interface SearchMovieActivitySubcomponent extends AndroidInjector {
        abstract class SearchMovieActivitySubcomponentBuilder extends AndroidInjector.Builder<SearchMovieActivity> {
        }
    }
}
