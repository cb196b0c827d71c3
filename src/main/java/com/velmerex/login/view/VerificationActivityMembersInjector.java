/*
 * Injects a VerificationActivity's ServiceManager, cookie store, DataUtils and StateUtils fields.
 * Construction only keeps the providers, and injectMembers is the one place values are fetched,
 * with one get() per provider per call in parameter order. Calling injectMembers twice replaces
 * each field with whatever the providers return the second time.
 */
package com.velmerex.login.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.StateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationActivityMembersInjector
		implements MembersInjector<VerificationActivity> {
	private final Provider<ServiceManager> serviceManagerProvider;
	private final Provider<SpfCookiePersistenceImpl> cookieStoreProvider;
	private final Provider<DataUtils> dataUtilsProvider;
	private final Provider<StateUtils> stateUtilsProvider;

	public VerificationActivityMembersInjector(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<SpfCookiePersistenceImpl> cookieStoreProvider,
			Provider<DataUtils> dataUtilsProvider,
			Provider<StateUtils> stateUtilsProvider) {
		// These null checks rely on Java assertions, so they only guard in runs that have
		// assertions turned on.
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
		assert cookieStoreProvider != null;
		this.cookieStoreProvider = cookieStoreProvider;
		assert dataUtilsProvider != null;
		this.dataUtilsProvider = dataUtilsProvider;
		assert stateUtilsProvider != null;
		this.stateUtilsProvider = stateUtilsProvider;
	}

	public static MembersInjector<VerificationActivity> create(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<SpfCookiePersistenceImpl> cookieStoreProvider,
			Provider<DataUtils> dataUtilsProvider,
			Provider<StateUtils> stateUtilsProvider) {
		return new VerificationActivityMembersInjector(
				serviceManagerProvider,
				cookieStoreProvider,
				dataUtilsProvider,
				stateUtilsProvider);
	}

	@Override
	public void injectMembers(VerificationActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are assigned one after another, so if a provider's get() throws, the fields
		// already written stay set and the later ones stay unset.
		instance.serviceManager = serviceManagerProvider.get();
		instance.cookieStore = cookieStoreProvider.get();
		instance.dataUtils = dataUtilsProvider.get();
		instance.stateUtils = stateUtilsProvider.get();
	}

}
