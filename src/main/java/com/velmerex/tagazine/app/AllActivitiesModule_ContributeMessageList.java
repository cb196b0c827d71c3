package com.velmerex.tagazine.app;

import com.velmerex.message.view.MessageListActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MessageListActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeMessageList {
    private AllActivitiesModule_ContributeMessageList() {
    }

    public interface MessageListActivitySubcomponent extends AndroidInjector {
        abstract class MessageListActivitySubcomponentBuilder extends AndroidInjector.Builder<MessageListActivity> {
        }
    }
}
