/*
 * Fills the four injected fields of an InitGenderAndNIckActivity from the providers it was built
 * with. The constructor, reached through create, only stores the providers and fetches nothing.
 * Each injectMembers call then calls get() once on every provider and writes the results straight
 * into the activity, so those activity fields must stay non-private and in this package.
 */
package com.velmerex.login.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.service.repo.FileUploadRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitGenderAndNickActivityMembersInjector
		implements MembersInjector<InitGenderAndNIckActivity> {
	private final Provider<ServiceManager> serviceManagerProvider;
	private final Provider<FileUploadRepo> fileUploadRepoProvider;
	private final Provider<DataUtils> dataUtilsProvider;
	private final Provider<SpfCookiePersistenceImpl> cookieStoreProvider;

	public InitGenderAndNickActivityMembersInjector(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<FileUploadRepo> fileUploadRepoProvider,
			Provider<DataUtils> dataUtilsProvider,
			Provider<SpfCookiePersistenceImpl> cookieStoreProvider) {
		// These asserts only check anything when assertions are enabled at runtime; otherwise a
		// null provider is stored and fails later with a NullPointerException at get() inside
		// injectMembers.
		assert serviceManagerProvider != null;
		this.serviceManagerProvider = serviceManagerProvider;
		assert fileUploadRepoProvider != null;
		this.fileUploadRepoProvider = fileUploadRepoProvider;
		assert dataUtilsProvider != null;
		this.dataUtilsProvider = dataUtilsProvider;
		assert cookieStoreProvider != null;
		this.cookieStoreProvider = cookieStoreProvider;
	}

	/**
	 * Takes parameters in the same order as the constructor and only returns a new injector.
	 */
	public static MembersInjector<InitGenderAndNIckActivity> create(
			Provider<ServiceManager> serviceManagerProvider,
			Provider<FileUploadRepo> fileUploadRepoProvider,
			Provider<DataUtils> dataUtilsProvider,
			Provider<SpfCookiePersistenceImpl> cookieStoreProvider) {
		return new InitGenderAndNickActivityMembersInjector(
				serviceManagerProvider,
				fileUploadRepoProvider,
				dataUtilsProvider,
				cookieStoreProvider);
	}

	@Override
	public void injectMembers(InitGenderAndNIckActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.serviceManager = serviceManagerProvider.get();
		instance.fileUploadRepo = fileUploadRepoProvider.get();
		instance.dataUtils = dataUtilsProvider.get();
		instance.cookieStore = cookieStoreProvider.get();
	}

}
