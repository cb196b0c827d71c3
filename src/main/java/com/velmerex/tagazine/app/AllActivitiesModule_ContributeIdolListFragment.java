package com.velmerex.tagazine.app;

import com.velmerex.explore.view.IdolListFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of IdolListFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeIdolListFragment {
    private AllActivitiesModule_ContributeIdolListFragment() {
    }

    public interface IdolListFragmentSubcomponent extends AndroidInjector {
        abstract class IdolListFragmentSubcomponentBuilder extends AndroidInjector.Builder<IdolListFragment> {
        }
    }
}
