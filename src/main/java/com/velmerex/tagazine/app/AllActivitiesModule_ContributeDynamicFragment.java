package com.velmerex.tagazine.app;

import com.velmerex.dynamic.view.DynamicFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of DynamicFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeDynamicFragment {
    private AllActivitiesModule_ContributeDynamicFragment() {
    }

    public interface DynamicFragmentSubcomponent extends AndroidInjector {
        abstract class DynamicFragmentSubcomponentBuilder extends AndroidInjector.Builder<DynamicFragment> {
        }
    }
}
