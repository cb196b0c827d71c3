package com.velmerex.tagazine.app;

import com.velmerex.explore.view.SquareFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SquareFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSquareFragment {
    private AllActivitiesModule_ContributeSquareFragment() {
    }

    public interface SquareFragmentSubcomponent extends AndroidInjector {
        abstract class SquareFragmentBuilder extends AndroidInjector.Builder<SquareFragment> {
        }
    }
}
