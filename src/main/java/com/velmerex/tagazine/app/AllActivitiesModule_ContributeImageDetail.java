package com.velmerex.tagazine.app;

import com.velmerex.explore.view.ImageDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ImageDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeImageDetail {
    private AllActivitiesModule_ContributeImageDetail() {
    }

    public interface ImageDetailActivitySubcomponent extends AndroidInjector {
        abstract class ImageDetailActivitySubcomponentBuilder extends AndroidInjector.Builder<ImageDetailActivity> {
        }
    }
}
