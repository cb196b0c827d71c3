package com.velmerex.tagazine.app;

import com.velmerex.message.view.MessageListFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MessageListFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMessageListFragment {
    private AllActivitiesModule_ContributeMessageListFragment() {
    }

    public interface MessageListFragmentSubcomponent extends AndroidInjector {
        abstract class MessageListFragmentSubcomponentBuilder extends AndroidInjector.Builder<MessageListFragment> {
        }
    }
}
