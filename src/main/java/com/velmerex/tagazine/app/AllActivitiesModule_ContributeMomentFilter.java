package com.velmerex.tagazine.app;

import com.velmerex.mine.view.MomentFilterFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MomentFilterFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMomentFilter {
    private AllActivitiesModule_ContributeMomentFilter() {
    }

    public interface MomentFilterFragmentSubcomponent extends AndroidInjector {
        abstract class MomentFilterFragmentSubcomponentBuilder extends AndroidInjector.Builder<MomentFilterFragment> {
        }
    }
}
