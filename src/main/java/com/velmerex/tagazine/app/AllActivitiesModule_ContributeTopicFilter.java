package com.velmerex.tagazine.app;

import com.velmerex.explore.view.ShowTopicFilterFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ShowTopicFilterFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeTopicFilter {
    private AllActivitiesModule_ContributeTopicFilter() {
    }

    public interface ShowTopicFilterFragmentSubcomponent extends AndroidInjector {
        abstract class ShowTopicFilterFragmentBuilder extends AndroidInjector.Builder<ShowTopicFilterFragment> {
        }
    }
}
