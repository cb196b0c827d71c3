package com.velmerex.tagazine.app;

import com.velmerex.mine.view.WeekFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of WeekFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeWeekMoment {
    private AllActivitiesModule_ContributeWeekMoment() {
    }

    public interface WeekFragmentSubcomponent extends AndroidInjector {
        abstract class WeekFragmentBuilder extends AndroidInjector.Builder<WeekFragment> {
        }
    }
}
