package com.velmerex.tagazine.app;

import com.velmerex.login.view.InitGenderAndNIckActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of InitGenderAndNIckActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeInitGender {
    private AllActivitiesModule_ContributeInitGender() {
    }

    public interface InitGenderAndNIckActivitySubcomponent extends AndroidInjector {
        abstract class InitGenderAndNIckActivitySubcomponentBuilder extends AndroidInjector.Builder<InitGenderAndNIckActivity> {
        }
    }
}
