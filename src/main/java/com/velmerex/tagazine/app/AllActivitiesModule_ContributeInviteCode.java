package com.velmerex.tagazine.app;

import com.velmerex.login.view.InviteCodeActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of InviteCodeActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeInviteCode {
    private AllActivitiesModule_ContributeInviteCode() {
    }

    public interface InviteCodeActivitySubcomponent extends AndroidInjector {
        abstract class InviteCodeActivitySubcomponentBuilder extends AndroidInjector.Builder<InviteCodeActivity> {
        }
    }
}
