package com.velmerex.tagazine.app;

import com.velmerex.publish.view.FolderSelectActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of FolderSelectActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeFolderSelect {
    private AllActivitiesModule_ContributeFolderSelect() {
    }

    public interface FolderSelectActivitySubcomponent extends AndroidInjector {
        abstract class FolderSelectActivitySubcomponentBuilder extends AndroidInjector.Builder<FolderSelectActivity> {
        }
    }
}
