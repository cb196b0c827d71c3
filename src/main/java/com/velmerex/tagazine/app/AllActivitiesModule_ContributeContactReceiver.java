package com.velmerex.tagazine.app;

import com.velmerex.service.contact.ContactChangeReceiver;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ContactChangeReceiver: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeContactReceiver {
    private AllActivitiesModule_ContributeContactReceiver() {
    }

    public interface ContactChangeReceiverSubcomponent extends AndroidInjector {
        abstract class ContactChangeReceiverSubcomponentBuilder extends AndroidInjector.Builder<ContactChangeReceiver> {
        }
    }
}
