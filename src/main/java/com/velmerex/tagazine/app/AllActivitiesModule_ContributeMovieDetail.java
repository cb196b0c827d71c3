package com.velmerex.tagazine.app;

import com.velmerex.explore.view.MovieDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MovieDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMovieDetail {
    private AllActivitiesModule_ContributeMovieDetail() {
    }

    public interface MovieDetailActivitySubcomponent extends AndroidInjector {
        abstract class MovieDetailActivityBuilder extends AndroidInjector.Builder<MovieDetailActivity> {
        }
    }
}
