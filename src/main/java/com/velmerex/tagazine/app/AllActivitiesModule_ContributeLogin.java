package com.velmerex.tagazine.app;

import com.velmerex.login.view.LoginActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of LoginActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeLogin {
    private AllActivitiesModule_ContributeLogin() {
    }

    public interface LoginActivitySubcomponent extends AndroidInjector {
        abstract class LoginActivitySubcomponentBuilder extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
