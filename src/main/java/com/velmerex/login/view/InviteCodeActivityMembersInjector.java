/*
 * Sets the ServiceManager and SharePreference fields of an InviteCodeActivity from two stored
 * providers. The providers are kept at construction. Each injectMembers call asks every provider
 * for a value and assigns it directly to the activity's package-visible fields.
 */
package com.velmerex.login.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteCodeActivityMembersInjector implements MembersInjector<InviteCodeActivity> {
	private final Provider<ServiceManager> serviceManagerProvider;
	private final Provider<SharePreference> sharePreferenceProvider;

	public InviteCodeActivityMembersInjector(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<SharePreference> sharePreferenceProvider) {
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
		assert sharePreferenceProvider != null;
		this.sharePreferenceProvider = sharePreferenceProvider;
	}

	public static MembersInjector<InviteCodeActivity> create(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<SharePreference> sharePreferenceProvider) {
		return new InviteCodeActivityMembersInjector(
				serviceManagerProvider, sharePreferenceProvider);
	}

	@Override
	public void injectMembers(InviteCodeActivity instance) {
		// A null activity is rejected with an explicit NullPointerException before any provider is
		// asked for a value, so no get() call happens for bad input.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.serviceManager = serviceManagerProvider.get();
		instance.sharePreference = sharePreferenceProvider.get();
	}

}
