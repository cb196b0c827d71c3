package com.velmerex.tagazine.app;

import com.velmerex.publish.view.PublishTextActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PublishTextActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePubText {
    private AllActivitiesModule_ContributePubText() {
    }

    public interface PublishTextActivitySubcomponent extends AndroidInjector {
        abstract class PublishTextActivityBuilder extends AndroidInjector.Builder<PublishTextActivity> {
        }
    }
}
