package com.velmerex.tagazine.app;

import com.velmerex.explore.view.TopicListActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of TopicListActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeTopicList {
    private AllActivitiesModule_ContributeTopicList() {
    }

    public interface TopicListActivitySubcomponent extends AndroidInjector {
        abstract class TopicListActivitySubcomponentBuilder extends AndroidInjector.Builder<TopicListActivity> {
        }
    }
}
