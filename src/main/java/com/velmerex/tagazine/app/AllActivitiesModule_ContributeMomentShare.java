package com.velmerex.tagazine.app;

import com.velmerex.share.MomentShareDialogFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MomentShareDialogFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMomentShare {
    private AllActivitiesModule_ContributeMomentShare() {
    }

    public interface MomentShareDialogFragmentSubcomponent extends AndroidInjector {
        abstract class MomentShareDialogFragmentBuilder extends AndroidInjector.Builder<MomentShareDialogFragment> {
        }
    }
}
