package com.velmerex.tagazine.app;

import com.velmerex.mine.view.FriendHomeActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of FriendHomeActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeFriendHome {
    private AllActivitiesModule_ContributeFriendHome() {
    }

    public interface FriendHomeActivitySubcomponent extends AndroidInjector {
        abstract class FriendHomeActivitySubcomponentBuilder extends AndroidInjector.Builder<FriendHomeActivity> {
        }
    }
}
