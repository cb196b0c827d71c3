package com.velmerex.tagazine.app;

import com.velmerex.service.publish.PublishService;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PublishService: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePublishService {
    private AllActivitiesModule_ContributePublishService() {
    }

    public interface PublishServiceSubcomponent extends AndroidInjector {
        abstract class PublishServiceBuilder extends AndroidInjector.Builder<PublishService> {
        }
    }
}
