package com.velmerex.tagazine.app;

import com.velmerex.publish.AddMusicLinkActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of AddMusicLinkActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeAddMusicLink {
    private AllActivitiesModule_ContributeAddMusicLink() {
    }

    public interface AddMusicLinkActivitySubcomponent extends AndroidInjector {
        abstract class AddMusicLinkActivitySubcomponentBuilder extends AndroidInjector.Builder<AddMusicLinkActivity> {
        }
    }
}
