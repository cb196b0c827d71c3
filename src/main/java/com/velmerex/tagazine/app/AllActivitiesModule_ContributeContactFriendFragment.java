package com.velmerex.tagazine.app;

import com.velmerex.dynamic.view.ContactFriendFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ContactFriendFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeContactFriendFragment {
    private AllActivitiesModule_ContributeContactFriendFragment() {
    }

    public interface ContactFriendFragmentSubcomponent extends AndroidInjector {
        abstract class ContactFriendFragmentSubcomponentBuilder extends AndroidInjector.Builder<ContactFriendFragment> {
        }
    }
}
