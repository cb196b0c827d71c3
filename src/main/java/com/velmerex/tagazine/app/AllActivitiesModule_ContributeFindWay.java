package com.velmerex.tagazine.app;

import com.velmerex.mine.view.FindWayActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of FindWayActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeFindWay {
    private AllActivitiesModule_ContributeFindWay() {
    }

    public interface FindWayActivitySubcomponent extends AndroidInjector {
        abstract class FindWayActivitySubcomponentBuilder extends AndroidInjector.Builder<FindWayActivity> {
        }
    }
}
