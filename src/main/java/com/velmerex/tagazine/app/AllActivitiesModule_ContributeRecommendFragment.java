package com.velmerex.tagazine.app;

import com.velmerex.dynamic.view.RecommendFriendFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of RecommendFriendFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeRecommendFragment {
    private AllActivitiesModule_ContributeRecommendFragment() {
    }

    public interface RecommendFriendFragmentSubcomponent extends AndroidInjector {
        abstract class RecommendFriendFragmentBuilder extends AndroidInjector.Builder<RecommendFriendFragment> {
        }
    }
}
