package com.velmerex.tagazine.app;

import com.velmerex.explore.view.CommentListFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of CommentListFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeCommentListFragment {
    private AllActivitiesModule_ContributeCommentListFragment() {
    }

    public interface CommentListFragmentSubcomponent extends AndroidInjector {
        abstract class CommentListFragmentSubcomponentBuilder extends AndroidInjector.Builder<CommentListFragment> {
        }
    }
}
