package com.velmerex.tagazine.app;

import com.velmerex.mine.view.PersonInfoActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PersonInfoActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePersonInfo {
    private AllActivitiesModule_ContributePersonInfo() {
    }

    public interface PersonInfoActivitySubcomponent extends AndroidInjector {
        abstract class PersonInfoActivityBuilder extends AndroidInjector.Builder<PersonInfoActivity> {
        }
    }
}
