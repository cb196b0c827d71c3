package com.velmerex.tagazine.app;

import com.velmerex.publish.view.AddDescriptionActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of AddDescriptionActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeAddDesc {
    private AllActivitiesModule_ContributeAddDesc() {
    }

    public interface AddDescriptionActivitySubcomponent extends AndroidInjector {
        abstract class AddDescriptionActivitySubcomponentBuilder extends AndroidInjector.Builder<AddDescriptionActivity> {
        }
    }
}
