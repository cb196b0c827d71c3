package com.velmerex.tagazine.app;

import com.velmerex.mine.view.ChooseCityActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ChooseCityActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeChooseCity {
    private AllActivitiesModule_ContributeChooseCity() {
    }

    public interface ChooseCityActivitySubcomponent extends AndroidInjector {
        abstract class ChooseCityActivitySubcomponentBuilder extends AndroidInjector.Builder<ChooseCityActivity> {
        }
    }
}
