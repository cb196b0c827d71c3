package com.velmerex.tagazine.app;

import com.velmerex.magazine.view.GalleryDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of GalleryDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeGalleryDetail {
    private AllActivitiesModule_ContributeGalleryDetail() {
    }

    public interface GalleryDetailActivitySubcomponent extends AndroidInjector {
        abstract class GalleryDetailActivitySubcomponentBuilder extends AndroidInjector.Builder<GalleryDetailActivity> {
        }
    }
}
