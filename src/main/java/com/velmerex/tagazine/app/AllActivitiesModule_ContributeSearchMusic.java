package com.velmerex.tagazine.app;

import com.velmerex.publish.view.SearchMusicActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SearchMusicActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSearchMusic {
    private AllActivitiesModule_ContributeSearchMusic() {
    }

    public interface SearchMusicActivitySubcomponent extends AndroidInjector {
        abstract class SearchMusicActivitySubcomponentBuilder extends AndroidInjector.Builder<SearchMusicActivity> {
        }
    }
}
