package com.velmerex.tagazine.app;

import com.velmerex.explore.view.WaterFeedFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of WaterFeedFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeWaterFeedFragment {
    private AllActivitiesModule_ContributeWaterFeedFragment() {
    }

    public interface WaterFeedFragmentSubcomponent extends AndroidInjector {
        abstract class WaterFeedFragmentBuilder extends AndroidInjector.Builder<WaterFeedFragment> {
        }
    }
}
