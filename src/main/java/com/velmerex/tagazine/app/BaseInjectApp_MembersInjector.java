/*
 * Fills BaseInjectApp's four injector fields from four providers, in dagger's MembersInjector
 * form. The graph builds it through create, which keeps the providers. Later, injectMembers pulls
 * one value from each provider into the matching field, and nothing is read from a provider before
 * that call.
 */
package com.velmerex.tagazine.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class BaseInjectApp_MembersInjector implements MembersInjector<BaseInjectApp> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

    /**
     * Stores the providers without calling them, so building this injector does not yet build any
     * DispatchingAndroidInjector.
     */
    public BaseInjectApp_MembersInjector(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.receiverInjectorProvider = receiverInjectorProvider;
        this.serviceInjectorProvider = serviceInjectorProvider;
    }

    /**
     * Static factory taking the same arguments as the constructor; it is the form the component
     * code calls.
     */
    public static MembersInjector<BaseInjectApp> create(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
        return new BaseInjectApp_MembersInjector(activityInjectorProvider, fragmentInjectorProvider,
                receiverInjectorProvider, serviceInjectorProvider);
    }

    @Override
    public void injectMembers(BaseInjectApp instance) {
        // A null target fails fast with a clear message, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per call. Whether repeated calls yield the same instance
        // depends on the provider the graph passed in, not on this class.
        instance.activityInjector = activityInjectorProvider.get();
        instance.fragmentInjector = fragmentInjectorProvider.get();
        instance.receiverInjector = receiverInjectorProvider.get();
        instance.serviceInjector = serviceInjectorProvider.get();
    }
}
