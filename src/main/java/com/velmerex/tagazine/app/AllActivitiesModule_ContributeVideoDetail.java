package com.velmerex.tagazine.app;

import com.velmerex.explore.view.VideoDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of VideoDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeVideoDetail {
    private AllActivitiesModule_ContributeVideoDetail() {
    }

    public interface VideoDetailActivitySubcomponent extends AndroidInjector {
        abstract class VideoDetailActivityBuilder extends AndroidInjector.Builder<VideoDetailActivity> {
        }
    }
}
