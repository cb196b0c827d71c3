package com.velmerex.tagazine.app;

import com.velmerex.magazine.view.MagazineFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MagazineFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMagazine {
    private AllActivitiesModule_ContributeMagazine() {
    }

    public interface MagazineFragmentSubcomponent extends AndroidInjector {
        abstract class MagazineFragmentSubcomponentBuilder extends AndroidInjector.Builder<MagazineFragment> {
        }
    }
}
