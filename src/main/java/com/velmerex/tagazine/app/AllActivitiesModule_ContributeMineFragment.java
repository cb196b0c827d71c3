package com.velmerex.tagazine.app;

import com.velmerex.mine.view.MineFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MineFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMineFragment {
    private AllActivitiesModule_ContributeMineFragment() {
    }

    public interface MineFragmentSubcomponent extends AndroidInjector {
        abstract class MineFragmentSubcomponentBuilder extends AndroidInjector.Builder<MineFragment> {
        }
    }
}
