package com.velmerex.tagazine.app;

import com.velmerex.publish.view.PhotoFilterActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PhotoFilterActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePhotoFilter {
    private AllActivitiesModule_ContributePhotoFilter() {
    }

    public interface PhotoFilterActivitySubcomponent extends AndroidInjector {
        abstract class PhotoFilterActivityBuilder extends AndroidInjector.Builder<PhotoFilterActivity> {
        }
    }
}
