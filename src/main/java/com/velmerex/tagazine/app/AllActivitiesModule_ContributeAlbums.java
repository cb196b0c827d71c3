package com.velmerex.tagazine.app;

import com.velmerex.publish.view.AlbumsFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of AlbumsFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeAlbums {
    private AllActivitiesModule_ContributeAlbums() {
    }

    public interface AlbumsFragmentSubcomponent extends AndroidInjector {
        abstract class AlbumsFragmentSubcomponentBuilder extends AndroidInjector.Builder<AlbumsFragment> {
        }
    }
}
