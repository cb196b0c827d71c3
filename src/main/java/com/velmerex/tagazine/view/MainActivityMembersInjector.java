/*
 * Fills MainActivity's four injected fields from four providers, in dagger's MembersInjector form.
 * create keeps the providers, and each injectMembers call reads one value from every provider into
 * the matching field.
 */
package com.velmerex.tagazine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserConfig;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
	private final Provider<ServiceManager> serviceManagerProvider;
	private final Provider<UserRepository> userRepositoryProvider;
	private final Provider<SharePreference> sharePreferenceProvider;
	private final Provider<UserConfig> userConfigProvider;

	public MainActivityMembersInjector(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<UserRepository> userRepositoryProvider,
			Provider<SharePreference> sharePreferenceProvider,
			Provider<UserConfig> userConfigProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise a null provider is
		// stored here and fails later, at its get() in injectMembers.
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
		assert userRepositoryProvider != null;
		this.userRepositoryProvider = userRepositoryProvider;
		assert sharePreferenceProvider != null;
		this.sharePreferenceProvider = sharePreferenceProvider;
		assert userConfigProvider != null;
		this.userConfigProvider = userConfigProvider;
	}

	public static MembersInjector<MainActivity> create(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<UserRepository> userRepositoryProvider,
			Provider<SharePreference> sharePreferenceProvider,
			Provider<UserConfig> userConfigProvider) {
		return new MainActivityMembersInjector(
				serviceManagerProvider,
				userRepositoryProvider,
				sharePreferenceProvider,
				userConfigProvider);
	}

	@Override
	public void injectMembers(MainActivity instance) {
		// A null activity fails with this message before any provider is read.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The fields are written in declaration order, each from a single get(). Whether that
		// gives a shared or a new object depends on the provider passed in.
		instance.serviceManager = serviceManagerProvider.get();
		instance.userRepository = userRepositoryProvider.get();
		instance.sharePreference = sharePreferenceProvider.get();
		instance.userConfig = userConfigProvider.get();
	}

}
