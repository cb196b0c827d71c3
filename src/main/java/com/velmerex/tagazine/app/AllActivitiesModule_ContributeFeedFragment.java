package com.velmerex.tagazine.app;

import com.velmerex.explore.view.FeedFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of FeedFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeFeedFragment {
    private AllActivitiesModule_ContributeFeedFragment() {
    }

    public interface FeedFragmentSubcomponent extends AndroidInjector {
        abstract class FeedFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedFragment> {
        }
    }
}
