/*
 * Sets a WelcomeActivity's SharePreference and ServiceManager fields from two providers kept at
 * construction. Here the preference provider comes first, both in create's parameters and in the
 * order injectMembers fetches values.
 */
package com.velmerex.login.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
	private final Provider<SharePreference> sharePreferenceProvider;
	private final Provider<ServiceManager> serviceManagerProvider;

	public WelcomeActivityMembersInjector(
			Provider<SharePreference> sharePreferenceProvider,
			Provider<ServiceManager> serviceManagerProvider) {
		assert sharePreferenceProvider != null;
		this.sharePreferenceProvider = sharePreferenceProvider;
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
	}

	public static MembersInjector<WelcomeActivity> create(
			Provider<SharePreference> sharePreferenceProvider,
			Provider<ServiceManager> serviceManagerProvider) {
		return new WelcomeActivityMembersInjector(
				sharePreferenceProvider, serviceManagerProvider);
	}

	@Override
	public void injectMembers(WelcomeActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// WelcomeActivity.onCreate reads both fields, so injectMembers must run before that code,
		// or those calls hit null.
		instance.sharePreference = sharePreferenceProvider.get();
		instance.serviceManager = serviceManagerProvider.get();
	}

}
