package com.velmerex.tagazine.app;

import com.velmerex.mine.view.SetBGDialogFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SetBGDialogFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSetBG {
    private AllActivitiesModule_ContributeSetBG() {
    }

    public interface SetBGDialogFragmentSubcomponent extends AndroidInjector {
        abstract class SetBGDialogFragmentBuilder extends AndroidInjector.Builder<SetBGDialogFragment> {
        }
    }
}
