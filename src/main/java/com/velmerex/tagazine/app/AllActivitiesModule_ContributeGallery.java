package com.velmerex.tagazine.app;

import com.velmerex.magazine.view.GalleryActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of GalleryActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeGallery {
    private AllActivitiesModule_ContributeGallery() {
    }

    public interface GalleryActivitySubcomponent extends AndroidInjector {
        abstract class GalleryActivitySubcomponentBuilder extends AndroidInjector.Builder<GalleryActivity> {
        }
    }
}
