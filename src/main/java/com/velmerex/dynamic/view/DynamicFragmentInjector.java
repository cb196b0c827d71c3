/*
 * Fills five injectable fields of a DynamicFragment from providers passed to the constructor or to
 * the create factory: service manager, user config, follow repository, shared-preference wrapper
 * and state helper. injectMembers checks the target for null, then calls get() on each provider
 * once, in field declaration order. Each result is assigned straight to the fragment's
 * package-visible field. Injection has to finish before the fragment touches any of these fields.
 */
package com.velmerex.dynamic.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.service.repo.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicFragmentInjector implements MembersInjector<DynamicFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<UserConfig> userConfigProvider;
  private final Provider<FollowRepository> followRepositoryProvider;
  private final Provider<SharePreference> sharePreferenceProvider;
  private final Provider<StateUtils> stateUtilsProvider;

  public DynamicFragmentInjector(Provider<ServiceManager> serviceManagerProvider,
      Provider<UserConfig> userConfigProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<SharePreference> sharePreferenceProvider,
      Provider<StateUtils> stateUtilsProvider) {
    // Each provider is checked only when the JVM runs with assertions enabled; otherwise a null
    // passes through and surfaces in injectMembers.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userConfigProvider != null;
    this.userConfigProvider = userConfigProvider;
    assert followRepositoryProvider != null;
    this.followRepositoryProvider = followRepositoryProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
    assert stateUtilsProvider != null;
    this.stateUtilsProvider = stateUtilsProvider;
  }

  public static MembersInjector<DynamicFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserConfig> userConfigProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<SharePreference> sharePreferenceProvider,
      Provider<StateUtils> stateUtilsProvider) {
    return new DynamicFragmentInjector(serviceManagerProvider, userConfigProvider, followRepositoryProvider, sharePreferenceProvider, stateUtilsProvider);
  }

  @Override
  public void injectMembers(DynamicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are read in this fixed order, so if one throws, the fields before it are
    // already assigned and the ones after it stay unset.
    instance.serviceManager = serviceManagerProvider.get();
    instance.userConfig = userConfigProvider.get();
    instance.followRepository = followRepositoryProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
    instance.stateUtils = stateUtilsProvider.get();
  }
}
