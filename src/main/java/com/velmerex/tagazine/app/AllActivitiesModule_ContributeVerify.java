package com.velmerex.tagazine.app;

import com.velmerex.login.view.VerificationActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of VerificationActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeVerify {
    private AllActivitiesModule_ContributeVerify() {
    }

    public interface VerificationActivitySubcomponent extends AndroidInjector {
        abstract class VerificationActivitySubcomponentBuilder extends AndroidInjector.Builder<VerificationActivity> {
        }
    }
}
