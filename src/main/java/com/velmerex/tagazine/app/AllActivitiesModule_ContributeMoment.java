package com.velmerex.tagazine.app;

import com.velmerex.mine.view.MomentFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MomentFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMoment {
    private AllActivitiesModule_ContributeMoment() {
    }

    public interface MomentFragmentSubcomponent extends AndroidInjector {
        abstract class MomentFragmentSubcomponentBuilder extends AndroidInjector.Builder<MomentFragment> {
        }
    }
}
