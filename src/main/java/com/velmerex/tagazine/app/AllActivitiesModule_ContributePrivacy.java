package com.velmerex.tagazine.app;

import com.velmerex.mine.view.PrivacyActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PrivacyActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePrivacy {
    private AllActivitiesModule_ContributePrivacy() {
    }

    public interface PrivacyActivitySubcomponent extends AndroidInjector {
        abstract class PrivacyActivitySubcomponentBuilder extends AndroidInjector.Builder<PrivacyActivity> {
        }
    }
}
