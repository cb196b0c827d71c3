package com.velmerex.tagazine.app;

import com.velmerex.explore.view.MusicDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MusicDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMusicDetail {
    private AllActivitiesModule_ContributeMusicDetail() {
    }

    public interface MusicDetailActivitySubcomponent extends AndroidInjector {
        abstract class MusicDetailActivityBuilder extends AndroidInjector.Builder<MusicDetailActivity> {
        }
    }
}
