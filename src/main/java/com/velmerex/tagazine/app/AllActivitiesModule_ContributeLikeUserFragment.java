package com.velmerex.tagazine.app;

import com.velmerex.explore.view.LikeUserListFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of LikeUserListFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeLikeUserFragment {
    private AllActivitiesModule_ContributeLikeUserFragment() {
    }

    public interface LikeUserListFragmentSubcomponent extends AndroidInjector {
        abstract class LikeUserListFragmentSubcomponentBuilder extends AndroidInjector.Builder<LikeUserListFragment> {
        }
    }
}
