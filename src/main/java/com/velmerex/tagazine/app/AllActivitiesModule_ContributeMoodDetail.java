package com.velmerex.tagazine.app;

import com.velmerex.explore.view.MoodDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MoodDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMoodDetail {
    private AllActivitiesModule_ContributeMoodDetail() {
    }

    public interface MoodDetailActivitySubcomponent extends AndroidInjector {
        abstract class MoodDetailActivityBuilder extends AndroidInjector.Builder<MoodDetailActivity> {
        }
    }
}
