/*
 * Holds the four injectors that dagger-android asks the application for when it injects a
 * component. The fields start null and are set from outside, by BaseInjectApp_MembersInjector
 * during AppComponent.inject. Each getter returns null until that has run, so TagazineApp injects
 * in its own onCreate.
 */
package com.velmerex.tagazine.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.velmerex.base.app.BaseApp;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The application as dagger-android sees it: hands each activity, support fragment, receiver and
 * service its injector. AppComponent.inject fills the four injectors.
 */
public abstract class BaseInjectApp extends BaseApp implements HasActivityInjector,
        HasSupportFragmentInjector, HasBroadcastReceiverInjector, HasServiceInjector {

    /**
     * Package-private rather than private so that BaseInjectApp_MembersInjector, in the same
     * package, can assign it directly; the other three fields follow the same rule.
     */
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<BroadcastReceiver> receiverInjector;
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;

    /**
     * Each getter returns its field as injected, with no lazy creation and no fallback.
     */
    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return receiverInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }
}
