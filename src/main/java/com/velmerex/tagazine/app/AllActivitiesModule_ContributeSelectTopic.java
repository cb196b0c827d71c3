package com.velmerex.tagazine.app;

import com.velmerex.publish.view.SelectTopicActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SelectTopicActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSelectTopic {
    private AllActivitiesModule_ContributeSelectTopic() {
    }

    public interface SelectTopicActivitySubcomponent extends AndroidInjector {
        abstract class SelectTopicActivitySubcomponentBuilder extends AndroidInjector.Builder<SelectTopicActivity> {
        }
    }
}
