package com.velmerex.tagazine.app;

import com.velmerex.mine.view.SettingActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of SettingActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeSetting {
    private AllActivitiesModule_ContributeSetting() {
    }

    public interface SettingActivitySubcomponent extends AndroidInjector {
        abstract class SettingActivitySubcomponentBuilder extends AndroidInjector.Builder<SettingActivity> {
        }
    }
}
