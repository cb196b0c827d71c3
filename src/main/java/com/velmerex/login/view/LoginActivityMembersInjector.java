/*
 * Sets the ServiceManager and StateUtils fields of a LoginActivity. Providers passed to create are
 * only stored, and values are pulled from them, service manager first, each time injectMembers is
 * called on a non-null activity.
 */
package com.velmerex.login.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.StateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
	private final Provider<ServiceManager> serviceManagerProvider;
	private final Provider<StateUtils> stateUtilsProvider;

	public LoginActivityMembersInjector(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<StateUtils> stateUtilsProvider) {
		// With assertions disabled these checks do nothing, and a null provider only surfaces as a
		// NullPointerException when injectMembers calls get().
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
		assert stateUtilsProvider != null;
		this.stateUtilsProvider = stateUtilsProvider;
	}

	public static MembersInjector<LoginActivity> create(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<StateUtils> stateUtilsProvider) {
		return new LoginActivityMembersInjector(
				serviceManagerProvider, stateUtilsProvider);
	}

	@Override
	public void injectMembers(LoginActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.serviceManager = serviceManagerProvider.get();
		instance.stateUtils = stateUtilsProvider.get();
	}

}
