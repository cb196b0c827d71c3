package com.velmerex.tagazine.app;

import com.velmerex.publish.view.PublishMoodActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PublishMoodActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePubMood {
    private AllActivitiesModule_ContributePubMood() {
    }

    public interface PublishMoodActivitySubcomponent extends AndroidInjector {
        abstract class PublishMoodActivityBuilder extends AndroidInjector.Builder<PublishMoodActivity> {
        }
    }
}
