package com.velmerex.tagazine.app;

import com.velmerex.explore.view.TopicActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of TopicActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeTopic {
    private AllActivitiesModule_ContributeTopic() {
    }

    public interface TopicActivitySubcomponent extends AndroidInjector {
        abstract class TopicActivitySubcomponentBuilder extends AndroidInjector.Builder<TopicActivity> {
        }
    }
}
