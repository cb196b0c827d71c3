package com.velmerex.tagazine.app;

import com.velmerex.publish.view.VideoFilterActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of VideoFilterActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeVideoFilter {
    private AllActivitiesModule_ContributeVideoFilter() {
    }

    public interface VideoFilterActivitySubcomponent extends AndroidInjector {
        abstract class VideoFilterActivityBuilder extends AndroidInjector.Builder<VideoFilterActivity> {
        }
    }
}
