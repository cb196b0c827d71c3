/*
 * Fills a SplashActivity's ServiceManager, DataUtils, UserRepository and cookie store fields. The
 * constructor, reached through create, saves the four providers, and only injectMembers reads
 * them. It calls get() on each in declaration order and writes the results directly into the
 * activity, so those fields must be reachable from this package.
 */
package com.velmerex.login.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
	private final Provider<ServiceManager> serviceManagerProvider;
	private final Provider<DataUtils> dataUtilsProvider;
	private final Provider<UserRepository> userRepoProvider;
	private final Provider<SpfCookiePersistenceImpl> cookieStoreProvider;

	public SplashActivityMembersInjector(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<DataUtils> dataUtilsProvider,
			Provider<UserRepository> userRepoProvider,
			Provider<SpfCookiePersistenceImpl> cookieStoreProvider) {
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
		assert dataUtilsProvider != null;
		this.dataUtilsProvider = dataUtilsProvider;
		assert userRepoProvider != null;
		this.userRepoProvider = userRepoProvider;
		assert cookieStoreProvider != null;
		this.cookieStoreProvider = cookieStoreProvider;
	}

	/**
	 * The parameter order is service manager, data utils, user repository, cookie store, and it
	 * must match the constructor because create just forwards the arguments.
	 */
	public static MembersInjector<SplashActivity> create(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<DataUtils> dataUtilsProvider,
			Provider<UserRepository> userRepoProvider,
			Provider<SpfCookiePersistenceImpl> cookieStoreProvider) {
		return new SplashActivityMembersInjector(
				serviceManagerProvider,
				dataUtilsProvider,
				userRepoProvider,
				cookieStoreProvider);
	}

	@Override
	public void injectMembers(SplashActivity instance) {
		// This check runs before any get() call, so a null activity throws without fetching any
		// dependency.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.serviceManager = serviceManagerProvider.get();
		instance.dataUtils = dataUtilsProvider.get();
		instance.userRepo = userRepoProvider.get();
		instance.cookieStore = cookieStoreProvider.get();
	}

}
