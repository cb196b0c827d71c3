package com.velmerex.tagazine.app;

import com.velmerex.explore.view.FeedFragment2;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of FeedFragment2: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeFeedFragment2 {
    private AllActivitiesModule_ContributeFeedFragment2() {
    }

    public interface FeedFragment2Subcomponent extends AndroidInjector {
        abstract class FeedFragment2SubcomponentBuilder extends AndroidInjector.Builder<FeedFragment2> {
        }
    }
}
