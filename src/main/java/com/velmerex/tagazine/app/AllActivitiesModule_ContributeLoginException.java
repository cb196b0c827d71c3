package com.velmerex.tagazine.app;

import com.velmerex.service.receiver.LoginExceptionReceiver;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of LoginExceptionReceiver: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeLoginException {
    private AllActivitiesModule_ContributeLoginException() {
    }

    public interface LoginExceptionReceiverSubcomponent extends AndroidInjector {
        abstract class LoginExceptionReceiverSubcomponentBuilder extends AndroidInjector.Builder<LoginExceptionReceiver> {
        }
    }
}
